/*
 * Registers the /log command with one greedy "license" argument, so all text after "/log " becomes
 * one value, spaces included; execution passes the source's level, the three values of its Vec3
 * position, the command context and the source entity to CheckFixProcedure.
 */
package net.mcreator.lkv.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.lkv.procedures.CheckFixProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class LogCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("log").then(Commands.m_82129_("license", StringArgumentType.greedyString()).executes(arguments -> {
			Vec3 pos = arguments.getSource().m_81371_();
			CheckFixProcedure.execute(arguments.getSource().m_81372_(), pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), arguments, arguments.getSource().m_81373_());
			// The result is fixed at 0 whatever CheckFixProcedure did.
			return 0;
		})));
	}
}
