// Stand-in.
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final Entity entity;

	public CommandSourceStack(Entity entity) {
		this.entity = entity;
	}

	public ServerLevel m_81372_() {
		return (ServerLevel) entity.m_9236_();
	}

	public Vec3 m_81371_() {
		return new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
	}

	public Entity m_81373_() {
		return entity;
	}
}
