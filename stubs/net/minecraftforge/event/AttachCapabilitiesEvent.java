// Stand-in.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
	private final Entity object;

	public AttachCapabilitiesEvent(Entity object) {
		this.object = object;
	}

	@SuppressWarnings("unchecked")
	public T getObject() {
		return (T) object;
	}

	public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
		// A duplicate key overwrites here; Forge throws instead.
		object.capabilities.put(key.toString(), provider);
	}
}
