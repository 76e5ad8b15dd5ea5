/*
 * Reapplies a hidden mob effect for 2 ticks at amplifier 255 on the server, so it only stays
 * active while this keeps running, and closes the player's open screen once the capability reports
 * verified.
 */
package net.mcreator.lkv.procedures;

import net.mcreator.lkv.network.LkvModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LicenseValidationWhileThisGUIIsOpenTickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 255, false, false));
		// Until verified turns true, the screen stays open and the effect keeps being renewed.
		if ((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).verified) {
			if (entity instanceof Player _player)
				_player.m_6915_();
		}
	}
}
