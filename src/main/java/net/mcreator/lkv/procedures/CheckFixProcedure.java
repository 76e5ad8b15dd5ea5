/*
 * Handles a license-key login for a player who is not yet verified: the command's "license"
 * argument is saved to the player's capability as validator and checked against the world-wide
 * keyvalidators string, which holds entries like ",abc(),def(Steve)". To be accepted, the key must
 * sit between a "," and a "(". Its slot must then either already hold the player's name or be an
 * empty "()", which this code fills with the name and syncs. On acceptance the capability flags
 * are reset, the player is moved to the stored xtp/ytp/ztp point and a level-up sound plays;
 * otherwise a declined message and a bass note follow.
 */
package net.mcreator.lkv.procedures;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.lkv.network.LkvModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class CheckFixProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, CommandContext<CommandSourceStack> arguments, Entity entity) {

		// A null entity returns at once with no message or sound.
		if (entity == null)
			return;
		// Verified players skip everything and only get the notice at the bottom; for the rest the
		// typed key is written to validator and synced first, so it stays stored even when it is
		// declined later.
		if (!(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).verified) {
			{
				String _setval = StringArgumentType.getString(arguments, "license");
				// If the capability is absent, ifPresent skips the write and every later read
				// falls back to a fresh PlayerVariables instance.
				entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.validator = _setval;
					capability.syncPlayerVariables(entity);
				});
			}

			// A key holding ",", "(", ")" or the player's own name is declined outright: those
			// characters delimit entries in keyvalidators, and because the owner check below
			// searches text that starts at the key itself, a key containing the name would pass
			// that check.
			if (!(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.contains(",")
					&& !(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.contains("(")
					&& !(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.contains(entity.m_5446_().getString())
					&& !(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.contains(")")) {
				// Plain substring test that only proves the key appears somewhere; whether it is a
				// whole entry is settled by the next check.
				if (LkvModVariables.MapVariables.get(world).keyvalidators
						.contains((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator)) {
					// Only the first occurrence of the key is examined: it must be preceded by ","
					// and followed directly by "(". For ",abc(),def()" and key "abc", indexOf
					// gives 1, the character at 0 is "," and the one at 4 is "(", so it passes;
					// for key "bc" the character before it is "a", so it is declined.
					if ((LkvModVariables.MapVariables.get(world).keyvalidators.substring(LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
							(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0) - 1,
							LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
									(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0)))
							.equals(",")
							&& (LkvModVariables.MapVariables.get(world).keyvalidators
									.substring(LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
											(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0)
											+ (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length(),
											(LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
													(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0)
													+ (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length() + 1))
									.equals("("))) {
						// The text from the key to the next ")" already holds this player's name as
						// a whole word, so the key is already bound to them and is accepted without
						// changing the list.
						if (LicenseCheckProcedure.containsName(LkvModVariables.MapVariables.get(world).keyvalidators
								.substring(LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
										(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0),
										LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(")",
												LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
														(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																.orElse(new LkvModVariables.PlayerVariables())).validator,
														0))),
								entity.m_5446_().getString())) {
							{
								// Successful login: connetions is zeroed, verified set and freeze
								// cleared, each in its own capability update with its own sync
								// call.
								double _setval = 0;
								entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.connetions = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							{
								boolean _setval = true;
								entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.verified = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							{
								boolean _setval = false;
								entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.freeze = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// The message is only sent when the level is not client side, so the
							// player gets it from the server once.
							if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
								_player.m_5661_(Component.m_237113_("Verified!"), (true));
							{
								// Moves the entity to the xtp/ytp/ztp point saved in its
								// capability; a server player also has that position sent through
								// its connection, keeping its current rotation.
								Entity _ent = entity;
								_ent.m_6021_((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).xtp,
										(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ytp,
										(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ztp);
								if (_ent instanceof ServerPlayer _serverPlayer)
									_serverPlayer.f_8906_.m_9774_((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).xtp,
											(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ytp,
											(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ztp, _ent.m_146908_(), _ent.m_146909_());
							}
							// The level-up sound plays at the command's x, y, z: on the server for
							// nearby players with no one excluded, on a client only locally.
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.BLOCKS, 1, 1);
								} else {
									_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.BLOCKS, 1, 1, false);
								}
							}
						} else {
							// Takes the text between the key's "(" and the next ")"; for
							// ",abc(),def(Steve)" and key "abc" that is substring(5, 5), the empty
							// string, meaning the key has no owner yet.
							if (LkvModVariables.MapVariables.get(world).keyvalidators
									.substring(LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
											(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0)
											+ (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length() + 1,
											LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(")",
													LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
															(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																	.orElse(new LkvModVariables.PlayerVariables())).validator,
															0)))
									.equals("")) {
								// Claims the key by rewriting its entry "abc()" to "abc(Steve)" with the
								// player's display name, so later uses by another name fail the
								// owner check.
								LkvModVariables.MapVariables
										.get(world).keyvalidators = (new StringBuilder(LkvModVariables.MapVariables.get(world).keyvalidators).replace(
												LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
														(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0),
														(LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(")",
																LkvModVariables.MapVariables.get(world).keyvalidators.indexOf(
																		(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null)
																				.orElse(new LkvModVariables.PlayerVariables())).validator,
																		0))
																+ 1),
												(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator + "("
														+ entity.m_5446_().getString() + ")").toString());
								// Pushes the edited keyvalidators out right after the claim; the
								// login steps that follow match the already-owned branch.
								LkvModVariables.MapVariables.get(world).syncData(world);
								{
									double _setval = 0;
									entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.connetions = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
								{
									boolean _setval = true;
									entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.verified = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
								{
									boolean _setval = false;
									entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.freeze = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
								if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
									_player.m_5661_(Component.m_237113_("Verified!"), (true));
								{
									Entity _ent = entity;
									_ent.m_6021_((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).xtp,
											(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ytp,
											(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ztp);
									if (_ent instanceof ServerPlayer _serverPlayer)
										_serverPlayer.f_8906_.m_9774_((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).xtp,
												(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ytp,
												(entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).ztp, _ent.m_146908_(),
												_ent.m_146909_());
								}
								if (world instanceof Level _level) {
									if (!_level.m_5776_()) {
										_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.BLOCKS, 1, 1);
									} else {
										_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.BLOCKS, 1, 1, false);
									}
								}
							} else {
								// The slot holds some other name, so the key is declined; this
								// branch's bass note uses SoundSource.NEUTRAL, while the other two
								// declines use BLOCKS.
								if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
									_player.m_5661_(Component.m_237113_("License declined"), (true));
								if (world instanceof Level _level) {
									if (!_level.m_5776_()) {
										_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.note_block.bass")), SoundSource.NEUTRAL, 1, 1);
									} else {
										_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.note_block.bass")), SoundSource.NEUTRAL, 1, 1, false);
									}
								}
							}
						}
					} else {
						// The key was found, but its first occurrence is not delimited as its own
						// entry.
						if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
							_player.m_5661_(Component.m_237113_("License declined"), (true));
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.note_block.bass")), SoundSource.BLOCKS, 1, 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.note_block.bass")), SoundSource.BLOCKS, 1, 1, false);
							}
						}
					}
				} else {
					// The key does not appear anywhere in keyvalidators.
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("License declined"), (true));
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.note_block.bass")), SoundSource.BLOCKS, 1, 1);
						} else {
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.note_block.bass")), SoundSource.BLOCKS, 1, 1, false);
						}
					}
				}
			}
		} else {
			// Already verified players only get this chat notice; validator is not overwritten on
			// this path.
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("You had already logged in"), (false));
		}
	}
}
