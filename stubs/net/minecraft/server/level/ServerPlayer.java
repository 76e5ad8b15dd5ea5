// Stand-in.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	public int containerCounter;

	public ServerPlayer(ServerLevel level, String name) {
		super(level, name);
	}

	public Player client() {
		Player local = Minecraft.m_91087_().f_91074_;
		return local != null && local.m_5446_().getString().equals(m_5446_().getString()) ? local : null;
	}

	public void m_6915_() {
		super.m_6915_();
		if (client() != null) {
			client().m_6915_();
			Minecraft.m_91087_().m_91152_(null);
		}
	}
}
