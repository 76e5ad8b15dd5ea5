// Stand-in.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
		SCREENS.put(type, factory);
	}

	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> void create(MenuType<M> type, int id, Component title, FriendlyByteBuf extraData) {
		var factory = (ScreenConstructor<M, ?>) SCREENS.get(type);
		var player = Minecraft.m_91087_().f_91074_;
		// An unregistered type is skipped silently; Minecraft logs a warning.
		if (factory != null) {
			M menu = type.create(id, player.m_150109_(), extraData);
			player.f_36096_ = menu;
			Minecraft.m_91087_().m_91152_(factory.create(menu, player.m_150109_(), title));
		}
	}

	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U create(T menu, Inventory inventory, Component title);
	}
}
