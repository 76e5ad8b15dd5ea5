// Stand-in.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;

public interface IEventBus {
	void register(Object target);

	boolean post(Event event);

	static IEventBus create() {
		List<Method> listeners = new ArrayList<>();
		return new IEventBus() {
			public void register(Object target) {
				for (Method method : ((Class<?>) target).getDeclaredMethods()) {
					if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
						method.setAccessible(true);
						listeners.add(method);
					}
				}
			}

			// Always returns false here, unlike Forge, where true means the event was cancelled.
			public boolean post(Event event) {
				for (Method method : listeners) {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(null, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e.getCause());
						}
					}
				}
				return false;
			}
		};
	}
}
