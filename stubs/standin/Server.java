// Stand-in: the console that plays the game server and its local client.
package standin;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Server extends MinecraftServer {
	private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
	private final Map<String, Map<String, Tag>> saved = new HashMap<>();
	private final Minecraft client = Minecraft.m_91087_();

	static {
		var modBus = FMLJavaModLoadingContext.get().getModEventBus();
		try {
			Path root = Path.of(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			try (var files = Files.walk(root)) {
				for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
					String name = root.relativize(file).toString().replace(File.separatorChar, '.');
					Class<?> type = Class.forName(name.substring(0, name.length() - 6));
					if (type.isAnnotationPresent(Mod.class))
						type.getConstructor().newInstance();
					var subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
					if (subscriber != null)
						(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		modBus.post(new RegisterCapabilitiesEvent());
		modBus.post(new FMLCommonSetupEvent());
		// Client setup is posted in the same process as common setup, unlike Forge, where it fires
		// only on a physical client.
		modBus.post(new FMLClientSetupEvent());
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
	}

	public Server() {
		client.server = this;
		client.f_91074_ = null;
		client.m_91152_(null);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			System.out.println("> " + line);
			server.run(line.trim());
		}
	}

	public void run(String line) {
		String[] words = line.split(" ", 4);
		String rest = line.substring(words[0].length()).trim();
		try {
			switch (words[0]) {
				case "data" -> data(words);
				case "join" -> join(rest);
				case "leave" -> leave(player(rest));
				case "click" -> click(rest);
				case "tick" -> tick(rest.isEmpty() ? 1 : Integer.parseInt(rest));
				case "look" -> look();
				default -> command(player(words[0]), rest);
			}
		} catch (RuntimeException e) {
			System.out.println("error: " + e);
		}
	}

	private ServerPlayer player(String name) {
		return Objects.requireNonNull(players.get(name), "no player " + name);
	}

	private void data(String[] words) {
		var storage = m_129783_().m_8895_();
		storage.save();
		if (words.length < 4) {
			System.out.println(words[1] + " " + storage.stored.get(words[1]));
			return;
		}
		CompoundTag tag = storage.stored.computeIfAbsent(words[1], name -> new CompoundTag());
		try {
			tag.m_128347_(words[2], Double.parseDouble(words[3]));
		} catch (NumberFormatException e) {
			tag.m_128359_(words[2], words[3]);
		}
		storage.cache.remove(words[1]);
	}

	@SuppressWarnings("unchecked")
	private void join(String name) {
		ServerPlayer player = new ServerPlayer(m_129783_(), name);
		player.m_6021_(0.5, 64, 0.5);
		saved.getOrDefault(name, Map.of()).forEach((key, tag) -> ((ICapabilitySerializable<Tag>) player.capabilities.get(key)).deserializeNBT(tag));
		players.put(name, player);
		client.f_91074_ = new Player(new Level(true), name);
		client.m_91152_(null);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	private void leave(ServerPlayer player) {
		Map<String, Tag> tags = new HashMap<>();
		player.capabilities.forEach((key, provider) -> {
			if (provider instanceof ICapabilitySerializable<?> serializable)
				tags.put(key, serializable.serializeNBT());
		});
		saved.put(player.m_5446_().getString(), tags);
		players.values().remove(player);
		if (player.client() != null) {
			client.f_91074_ = null;
			client.m_91152_(null);
		}
	}

	private void command(ServerPlayer player, String command) {
		try {
			COMMANDS.execute(command.substring(1), new CommandSourceStack(player));
		} catch (IllegalArgumentException e) {
			player.m_5661_(Component.m_237113_(e.getMessage()), false);
		}
	}

	private void click(String text) {
		client.f_91080_.renderables.stream().filter(button -> button.getMessage().getString().equals(text)).findFirst().orElseThrow(() -> new IllegalArgumentException("no button " + text)).m_5691_();
	}

	private void tick(int count) {
		for (int i = 0; i < count; i++) {
			for (ServerPlayer player : List.copyOf(players.values())) {
				player.tickEffects();
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			}
		}
	}

	private void look() {
		if (client.f_91080_ != null) {
			GuiGraphics graphics = new GuiGraphics();
			client.f_91080_.m_88315_(graphics, 0, 0, 0);
			System.out.println("screen " + client.f_91080_.f_96539_.getString() + ": " + String.join(" | ", graphics.drawn));
		}
		ServerPlayer player = player(client.f_91074_.m_5446_().getString());
		System.out.println(player.m_5446_().getString() + " at " + player.m_20185_() + " " + player.m_20186_() + " " + player.m_20189_() + ", effects " + player.activeEffects.values());
	}
}
