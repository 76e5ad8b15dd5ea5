/*
 * Returns the player's stored validator key, "" for a null entity, or a fresh default's key when
 * the capability is absent.
 */
package net.mcreator.lkv.procedures;

import net.mcreator.lkv.network.LkvModVariables;
import net.minecraft.world.entity.Entity;

public class LicenseReturnProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		{
			return (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator;
		}
	}
}
