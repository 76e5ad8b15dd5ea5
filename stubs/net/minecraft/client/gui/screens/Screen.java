// Stand-in.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
	public final Component f_96539_;
	public final List<Button> renderables = new ArrayList<>();
	protected final Font f_96547_ = new Font();

	protected Screen(Component title) {
		f_96539_ = title;
	}

	/**
	 * Takes no client or size, unlike Minecraft's init, which sets them first.
	 */
	public void init() {
		renderables.clear();
		m_7856_();
	}

	protected void m_7856_() {
	}

	protected <T extends Button> T m_142416_(T widget) {
		renderables.add(widget);
		return widget;
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Button button : renderables)
			button.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
