/*
 * Menu for license validation: it records the opening player and, when the open packet carries
 * extra data, a position read from that buffer into x, y and z. A static player-tick handler runs
 * LicenseValidationWhileThisGUIIsOpenTickProcedure for any player whose f_36096_ field holds a
 * LicenseValidationMenu, so the procedure follows that field rather than any screen state.
 */
package net.mcreator.lkv.world.inventory;

import net.mcreator.lkv.init.LkvModMenus;
import net.mcreator.lkv.procedures.LicenseValidationWhileThisGUIIsOpenTickProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class LicenseValidationMenu extends AbstractContainerMenu {
	public final Player entity;
	public int x, y, z;

	public LicenseValidationMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(LkvModMenus.LICENSE_VALIDATION.get(), id);
		this.entity = inv.f_35978_;
		// Null extra data leaves x, y and z at 0; when present, the buffer must begin with a
		// position written by whoever opened the menu.
		if (extraData != null) {
			BlockPos pos = extraData.m_130135_();
			this.x = pos.m_123341_();
			this.y = pos.m_123342_();
			this.z = pos.m_123343_();
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player entity = event.player;
		// PlayerTickEvent fires in both START and END phases, so checking END makes the procedure
		// run once per player per tick rather than twice.
		if (event.phase == TickEvent.Phase.END && entity.f_36096_ instanceof LicenseValidationMenu) {
			LicenseValidationWhileThisGUIIsOpenTickProcedure.execute(entity);
		}
	}
}
