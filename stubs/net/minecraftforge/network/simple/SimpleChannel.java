// Stand-in.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
	private final Map<Class<?>, BiConsumer<Object, ServerPlayer>> messages = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		messages.put(messageType, (message, sender) -> {
			FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
			encoder.accept(messageType.cast(message), buffer);
			messageConsumer.accept(decoder.apply(buffer), () -> new NetworkEvent.Context(sender));
		});
	}

	/**
	 * Encodes and decodes in-process with a null sender, unlike Forge, which sends packets over
	 * the network.
	 */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		if (target.player() == null ? Minecraft.m_91087_().f_91074_ != null : target.player().client() != null)
			messages.get(message.getClass()).accept(message, null);
	}

	public <M> void sendToServer(M message) {
		Minecraft minecraft = Minecraft.m_91087_();
		messages.get(message.getClass()).accept(message, minecraft.server.players.get(minecraft.f_91074_.m_5446_().getString()));
	}
}
