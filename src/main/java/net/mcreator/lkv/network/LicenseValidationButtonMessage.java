/*
 * Empty network message sent by the Validate button: it has no fields, so encoding and decoding do
 * nothing, and on receipt it runs CommandOpenProcedure for the player who sent it. It adds itself
 * to the mod channel during common setup.
 */
package net.mcreator.lkv.network;

import java.util.function.Supplier;

import net.mcreator.lkv.LkvMod;
import net.mcreator.lkv.procedures.CommandOpenProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LicenseValidationButtonMessage {
	public LicenseValidationButtonMessage() {
	}

	/**
	 * The decoding constructor reads nothing, which matches buffer() writing nothing; adding a
	 * field means changing both together.
	 */
	public LicenseValidationButtonMessage(FriendlyByteBuf buffer) {
	}

	public static void buffer(LicenseValidationButtonMessage message, FriendlyByteBuf buffer) {
	}

	public static void handler(LicenseValidationButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		// The target player comes from the network context, not from the message, so the procedure
		// acts on whoever sent it.
		CommandOpenProcedure.execute(contextSupplier.get().getSender());
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		LkvMod.addNetworkMessage(LicenseValidationButtonMessage.class, LicenseValidationButtonMessage::buffer, LicenseValidationButtonMessage::new, LicenseValidationButtonMessage::handler);
	}
}
