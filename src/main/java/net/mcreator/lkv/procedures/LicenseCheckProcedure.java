/*
 * On each login, counts the player's connections, stores the login position, clears the verified
 * and logging flags, then uses the world's keyvalidators list to either verify the player at once
 * or open the LicenseValidation menu. The player's stored validator key picks an entry in that
 * list, and containsName checks the player's name against the names in that entry. Every
 * capability write is followed by its own syncPlayerVariables call, so each change is pushed
 * separately. Success sets verified true, sends "Verified!" and plays a level-up sound; failure
 * opens the menu and sets logging true.
 */
package net.mcreator.lkv.procedures;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.mcreator.lkv.network.LkvModVariables;
import net.mcreator.lkv.world.inventory.LicenseValidationMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus so the static login handler is invoked by the event system.
 */
@Mod.EventBusSubscriber
public class LicenseCheckProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// Hands the logging-in entity, its world and its coordinates to the private overload along
		// with the event.
		execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
	}

	/**
	 * Behaves exactly like the login path, since the private overload never reads its event
	 * argument.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * Reports whether name occurs in names as a whole token: each side of the match must be a
	 * string end or a character that is not a letter, digit or underscore. Example: in
	 * "Steve,Alex_2", "Steve" sits at 0 and is followed by ',', so it matches; "Alex" is followed
	 * by '_', so it is rejected, nothing else is found, and the result is false.
	 */
	static boolean containsName(String names, String name) {
		// An empty name never matches, whatever names holds.
		if (name.isEmpty())
			return false;
		int from = 0;
		int idx;
		while ((idx = names.indexOf(name, from)) != -1) {
			int end = idx + name.length();
			if ((idx == 0 || !isNameChar(names.charAt(idx - 1))) && (end == names.length() || !isNameChar(names.charAt(end))))
				return true;
			// Advances by one rather than by the name's length, so overlapping occurrences are
			// still tried.
			from = idx + 1;
		}
		return false;
	}

	/**
	 * Characters that can belong to a name; anything else, such as ',' or a space, separates
	 * names.
	 */
	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Read once and reused in the lambda; a player without the capability gets a fresh default
		// plus one, but nothing is stored. The login position is kept for /log to return to.
		double connetions = (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).connetions + 1;
		entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.connetions = connetions;
			capability.xtp = x;
			capability.ytp = y;
			capability.ztp = z;
			capability.syncPlayerVariables(entity);
		});
		// Reads back the count just written. Example: with maxconnections 3, the fourth login
		// stores 4, which exceeds 3, so the key becomes "none" and the check below runs against
		// that value.
		if ((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).connetions > (LkvModVariables.MapVariables.get(world)).maxconnections) {
			{
				String _setval = "none";
				entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.validator = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		{
			// verified and logging both start false on every login and become true only in the
			// branch below that applies.
			boolean _setval = false;
			entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.verified = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.logging = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// A list that is exactly "," has no entries, so the player is verified without any key
		// check.
		if (!(LkvModVariables.MapVariables.get(world).keyvalidators).equals(",")) {
			// A player with no stored key goes straight to the menu.
			if (!((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator).equals("")) {
				// The key must appear in the list as ",key(" followed by the names allowed to use it, closed by ")"
				if ((LkvModVariables.MapVariables.get(world).keyvalidators).contains((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables()))
						.validator)
						// The character just before the first match of the key must be ","; a
						// match at index 0 has nothing before it, so the text is "".
						&& (LkvModVariables.MapVariables.get(world).keyvalidators).substring(
								Math.max(((LkvModVariables.MapVariables.get(world).keyvalidators).indexOf((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables()))
										.validator, 0)) - 1, 0),
								(((LkvModVariables.MapVariables.get(world).keyvalidators).indexOf((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables()))
										.validator, 0)))).equals(",")
						&& (LkvModVariables.MapVariables.get(world).keyvalidators).substring(
								((LkvModVariables.MapVariables.get(world).keyvalidators).indexOf((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables()))
										.validator, 0)) + (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length(),
								(((LkvModVariables.MapVariables.get(world).keyvalidators).indexOf((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables()))
										.validator, 0)) + (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length() + 1)).equals("(")) {
					// Only the first occurrence of the key is examined, and the text between its
					// "(" and the next ")" is matched against the entity's display name. Example:
					// with list ",abc(Steve,Alex),xyz(Bob)" and key "abc", the key sits at 1 with
					// ',' at 0 and '(' at 4, substring(5, 15) is "Steve,Alex", and a player named
					// Alex is verified.
					if (!containsName((LkvModVariables.MapVariables.get(world).keyvalidators).substring(
							(LkvModVariables.MapVariables.get(world).keyvalidators).indexOf((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0)
									+ (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length() + 1,
							(LkvModVariables.MapVariables.get(world).keyvalidators).indexOf(")",
									(LkvModVariables.MapVariables.get(world).keyvalidators).indexOf((entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator, 0)
											+ (entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new LkvModVariables.PlayerVariables())).validator.length() + 1)),
							entity.m_5446_().getString())) {
						// The menu opens only for a ServerPlayer. The block position is passed to
						// openScreen and is also written into the buffer given to
						// LicenseValidationMenu.
						if (entity instanceof ServerPlayer _player) {
							BlockPos _bpos = BlockPos.m_274561_(x, y, z);
							NetworkHooks.openScreen(_player, new MenuProvider() {
								@Override
								public Component m_5446_() {
									return Component.m_237113_("LicenseValidation");
								}

								@Override
								public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
									return new LicenseValidationMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
								}
							}, _bpos);
						}
						{
							// logging is set true even when the entity is not a ServerPlayer and
							// no menu was opened.
							boolean _setval = true;
							entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.logging = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					} else {
						{
							boolean _setval = true;
							entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.verified = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
							_player.m_5661_(Component.m_237113_("Verified!"), true);
						// The level-up sound plays at the login position; the first call runs when
						// m_5776_ is false and passes null as the player.
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.player.levelup")), SoundSource.BLOCKS, 1, 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.player.levelup")), SoundSource.BLOCKS, 1, 1, false);
							}
						}
					}
				} else {
					// Reached when the key is not in the list, or its first occurrence is not
					// preceded by ',' and followed by '('; the result is the same as a failed name
					// match.
					if (entity instanceof ServerPlayer _player) {
						BlockPos _bpos = BlockPos.m_274561_(x, y, z);
						NetworkHooks.openScreen(_player, new MenuProvider() {
							@Override
							public Component m_5446_() {
								return Component.m_237113_("LicenseValidation");
							}

							@Override
							public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
								return new LicenseValidationMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
							}
						}, _bpos);
					}
					{
						boolean _setval = true;
						entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.logging = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			} else {
				if (entity instanceof ServerPlayer _player) {
					BlockPos _bpos = BlockPos.m_274561_(x, y, z);
					NetworkHooks.openScreen(_player, new MenuProvider() {
						@Override
						public Component m_5446_() {
							return Component.m_237113_("LicenseValidation");
						}

						@Override
						public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
							return new LicenseValidationMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
						}
					}, _bpos);
				}
				{
					boolean _setval = true;
					entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.logging = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		} else {
			{
				// An empty list gives the same flag, message and sound as a successful name match.
				boolean _setval = true;
				entity.getCapability(LkvModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.verified = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Verified!"), true);
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.player.levelup")), SoundSource.BLOCKS, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.player.levelup")), SoundSource.BLOCKS, 1, 1, false);
				}
			}
		}
	}
}
