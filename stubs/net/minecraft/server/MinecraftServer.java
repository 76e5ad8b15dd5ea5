// Stand-in.
package net.minecraft.server;

import java.util.*;

import net.minecraft.server.level.*;

public class MinecraftServer {
	public final Map<String, ServerPlayer> players = new LinkedHashMap<>();
	private final ServerLevel overworld = new ServerLevel(this);

	public ServerLevel m_129783_() {
		return overworld;
	}
}
