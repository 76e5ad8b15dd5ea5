/*
 * Client-side screen for the license validation menu: it shows a line of text produced by
 * LicenseReturnProcedure for the menu's player and adds one "Validate" button, whose press sends
 * an empty LicenseValidationButtonMessage to the server.
 */
package net.mcreator.lkv.client.gui;

import net.mcreator.lkv.LkvMod;
import net.mcreator.lkv.network.LicenseValidationButtonMessage;
import net.mcreator.lkv.procedures.LicenseReturnProcedure;
import net.mcreator.lkv.world.inventory.LicenseValidationMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LicenseValidationScreen extends AbstractContainerScreen<LicenseValidationMenu> {
	private final Player entity;

	public LicenseValidationScreen(LicenseValidationMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// The player comes from the menu, not the inventory argument, so the text describes
		// whoever the menu was built for.
		this.entity = container.entity;
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The string is recomputed on every call rather than cached, so it reflects the player's
		// data at that moment; the color constant and offsets 6 and 7 are passed as they stand.
		guiGraphics.m_280056_(this.f_96547_, LicenseReturnProcedure.execute(entity), 6, 7, -12829636, false);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// The button is placed from the f_97735_ and f_97736_ offsets plus 33 and 60, sized 108 by
		// 20; the message it sends has no fields because the server works from the sender alone.
		this.m_142416_(Button.m_253074_(Component.m_237113_("Validate"), e -> {
			LkvMod.PACKET_HANDLER.sendToServer(new LicenseValidationButtonMessage());
		}).m_252987_(this.f_97735_ + 33, this.f_97736_ + 60, 108, 20).m_253136_());
	}
}
