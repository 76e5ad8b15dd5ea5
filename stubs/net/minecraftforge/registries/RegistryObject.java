// Stand-in.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
	Object value;

	@SuppressWarnings("unchecked")
	public T get() {
		return (T) Objects.requireNonNull(value, "Registry Object not present");
	}
}
