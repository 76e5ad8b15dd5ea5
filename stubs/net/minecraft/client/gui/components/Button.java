// Stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
	private final Component message;
	private final OnPress onPress;

	private Button(Component message, OnPress onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Button m_253074_(Component message, OnPress onPress) {
		return new Button(message, onPress);
	}

	/**
	 * Position and size are dropped; Minecraft's button builder keeps them.
	 */
	public Button m_252987_(int x, int y, int width, int height) {
		return this;
	}

	public Button m_253136_() {
		return this;
	}

	public Component getMessage() {
		return message;
	}

	public void m_5691_() {
		onPress.onPress(this);
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.m_280056_(null, "[" + message.getString() + "]", 0, 0, -1, false);
	}

	public interface OnPress {
		void onPress(Button button);
	}
}
