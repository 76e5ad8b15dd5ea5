/*
 * Holds the mod's two stores of state and keeps clients in step with the server. MapVariables is
 * shared saved data (the keyvalidators string and maxconnections), found through the server's
 * level storage on the server side and kept as one static copy on the client, which
 * SavedDataSyncMessage replaces. PlayerVariables is a capability attached to each player, saved
 * with the player as NBT and pushed to that player's client by PlayerVariablesSyncMessage. Both
 * sync messages carry the full state as a CompoundTag, never a change list, and they are added to
 * the mod channel during common setup.
 */
package net.mcreator.lkv.network;

import java.util.function.Supplier;

import net.mcreator.lkv.LkvMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LkvModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		LkvMod.addNetworkMessage(SavedDataSyncMessage.class, SavedDataSyncMessage::buffer, SavedDataSyncMessage::new, SavedDataSyncMessage::handler);
		LkvMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	/**
	 * Shared values stored once under DATA_NAME; callers change the public fields and then call
	 * syncData so the change is saved and broadcast.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "lkv_mapvars";
		public String keyvalidators = "";
		/**
		 * These defaults apply only to newly created data: load() overwrites both fields, and a
		 * stored tag without maxconnections loads as 0, not 3.
		 */
		public double maxconnections = 3;

		/**
		 * Used both when reading stored data and when decoding a sync message, so both paths go
		 * through read().
		 */
		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.read(tag);
			return data;
		}

		public void read(CompoundTag nbt) {
			keyvalidators = nbt.m_128461_("keyvalidators");
			maxconnections = nbt.m_128459_("maxconnections");
		}

		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			nbt.m_128359_("keyvalidators", keyvalidators);
			nbt.m_128347_("maxconnections", maxconnections);
			return nbt;
		}

		public void syncData(LevelAccessor world) {
			// m_77762_ is called on every path before the send check; the broadcast to all players
			// happens only when world is a Level and m_5776_() is false, so other LevelAccessor
			// types send nothing.
			this.m_77762_();
			if (world instanceof Level && !world.m_5776_())
				LkvMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SavedDataSyncMessage(this));
		}

		/**
		 * Copy returned by get() for any non-server world; it starts with defaults and
		 * SavedDataSyncMessage.handler replaces the object outright, so a reference held across a
		 * sync goes stale.
		 */
		static MapVariables clientSide = new MapVariables();

		public static MapVariables get(LevelAccessor world) {
			// Storage is reached through the server rather than through world itself, so any
			// ServerLevel passed in yields the same stored instance; the first function loads
			// existing data and MapVariables::new creates it when none exists under DATA_NAME.
			if (world instanceof ServerLevel serverLevel) {
				return serverLevel.m_7654_().m_129783_().m_8895_().m_164861_(e -> MapVariables.load(e), MapVariables::new, DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}

	/**
	 * Carries a whole MapVariables; the sending constructor keeps a reference, and buffer()
	 * serializes it with m_7176_ when the message is encoded.
	 */
	public static class SavedDataSyncMessage {
		private final MapVariables data;

		public SavedDataSyncMessage(FriendlyByteBuf buffer) {
			// The receiving side reads one tag and builds a new MapVariables through load(), so
			// missing keys fall back the same way as stored data does.
			this.data = MapVariables.load(buffer.m_130260_());
		}

		public SavedDataSyncMessage(MapVariables data) {
			this.data = data;
		}

		public static void buffer(SavedDataSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130079_(message.data.m_7176_(new CompoundTag()));
		}

		public static void handler(SavedDataSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			// The decoded object becomes the client copy as a whole; nothing is merged with the
			// previous values.
			MapVariables.clientSide = message.data;
		}
	}

	/**
	 * Handle resolved from the type token; getCapability compares against it by identity.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	/**
	 * Attached to every Player entity; it owns one PlayerVariables and serves it only for
	 * PLAYER_VARIABLES_CAPABILITY.
	 */
	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// The key lkv:player_variables names this data inside the entity's saved capabilities,
			// so renaming it leaves previously stored player values unread.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("lkv", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * The optional wraps the same instance, so every lookup and the NBT methods all work on
		 * one object.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored; any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			// Saving and loading go through writeNBT and readNBT, so the player's stored form and
			// the sync payload have the same layout.
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	/**
	 * Per-player values; a change made on the server reaches that player's client only when
	 * syncPlayerVariables is called afterwards.
	 */
	public static class PlayerVariables {
		public String validator = "";
		/**
		 * The key "connetions" matches this field's spelling in both writeNBT and readNBT;
		 * changing one without the other loses the saved count.
		 */
		public double connetions = 0;
		public boolean verified = false;
		public boolean logging = false;
		public boolean freeze = false;
		public boolean secondscreen = false;
		public double xtp = 0;
		public double ytp = 0;
		public double ztp = 0;

		public void syncPlayerVariables(Entity entity) {
			// For any entity that is not a ServerPlayer, including client-side players, nothing is
			// sent; otherwise only that one player receives the snapshot.
			if (entity instanceof ServerPlayer serverPlayer)
				LkvMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		/**
		 * Writes each of the nine fields under its own name; readNBT reads the same nine keys, so
		 * a new field must be added to both.
		 */
		public Tag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128359_("validator", validator);
			nbt.m_128347_("connetions", connetions);
			nbt.m_128379_("verified", verified);
			nbt.m_128379_("logging", logging);
			nbt.m_128379_("freeze", freeze);
			nbt.m_128379_("secondscreen", secondscreen);
			nbt.m_128347_("xtp", xtp);
			nbt.m_128347_("ytp", ytp);
			nbt.m_128347_("ztp", ztp);
			return nbt;
		}

		public void readNBT(Tag tag) {
			// The cast throws ClassCastException for a tag that is not a CompoundTag; writeNBT and
			// the sync message both supply one.
			CompoundTag nbt = (CompoundTag) tag;
			// With the standard tag getters, a missing key reads as "", 0 or false, so older saves
			// without a field load that field with those values, not the field defaults.
			validator = nbt.m_128461_("validator");
			connetions = nbt.m_128459_("connetions");
			verified = nbt.m_128471_("verified");
			logging = nbt.m_128471_("logging");
			freeze = nbt.m_128471_("freeze");
			secondscreen = nbt.m_128471_("secondscreen");
			xtp = nbt.m_128459_("xtp");
			ytp = nbt.m_128459_("ytp");
			ztp = nbt.m_128459_("ztp");
		}
	}

	/**
	 * Carries a snapshot of one player's variables: the tag is built at construction, so changes
	 * made to the source object after that are not included.
	 */
	public static class PlayerVariablesSyncMessage {
		private final Tag data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = buffer.m_130260_();
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data.writeNBT();
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// The cast is needed because data is typed as Tag; both constructors produce a
			// CompoundTag.
			buffer.m_130079_((CompoundTag) message.data);
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			// Reads the tag into the capability of the entity held in Minecraft's f_91074_ field;
			// if that entity has no such capability, ifPresent skips the update.
			Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> capability.readNBT(message.data));
		}
	}
}
