/*
 * Deferred register for menu types in the "lkv" namespace, with the single "license_validation"
 * entry, whose factory builds LicenseValidationMenu from a window id, inventory and extra-data
 * buffer.
 */
package net.mcreator.lkv.init;

import net.mcreator.lkv.LkvMod;
import net.mcreator.lkv.world.inventory.LicenseValidationMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class LkvModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, LkvMod.MODID);
	/**
	 * get() on this entry works only after LkvMod has attached REGISTRY to the mod bus and
	 * registration has run.
	 */
	public static final RegistryObject<MenuType<LicenseValidationMenu>> LICENSE_VALIDATION = REGISTRY.register("license_validation", () -> IForgeMenuType.create(LicenseValidationMenu::new));
}
