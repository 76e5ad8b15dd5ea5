// Stand-in.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	public final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();

	public LivingEntity(Level level, String name) {
		super(level, name);
	}

	/**
	 * Always replaces and returns true here, unlike Minecraft, which can refuse or merge.
	 */
	public boolean m_7292_(MobEffectInstance effect) {
		activeEffects.put(effect.getEffect(), effect);
		return true;
	}

	public void tickEffects() {
		activeEffects.values().removeIf(effect -> !effect.tick());
	}
}
