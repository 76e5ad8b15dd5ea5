// Stand-in.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;

public class ForgeRegistries {
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = SoundEvent::new;
	/**
	 * Every lookup gives null here, unlike Forge.
	 */
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = key -> null;
}
