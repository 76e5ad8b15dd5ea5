// Stand-in.
package net.minecraft.nbt;

import java.nio.charset.StandardCharsets;
import java.util.*;

import io.netty.buffer.ByteBuf;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	public String m_128461_(String key) {
		return values.get(key) instanceof String value ? value : "";
	}

	public void m_128347_(String key, double value) {
		values.put(key, value);
	}

	public double m_128459_(String key) {
		return values.get(key) instanceof Double value ? value : 0;
	}

	public void m_128379_(String key, boolean value) {
		values.put(key, value);
	}

	public boolean m_128471_(String key) {
		return values.get(key) instanceof Boolean value && value;
	}

	/**
	 * Writes a text form with type letters instead of binary NBT, so only this stub's read()
	 * decodes it.
	 */
	public void write(ByteBuf out) {
		out.writeInt(values.size());
		values.forEach((key, value) -> {
			byte[] bytes = (key + "\0" + value.getClass().getSimpleName().charAt(0) + value).getBytes(StandardCharsets.UTF_8);
			out.writeInt(bytes.length).writeBytes(bytes);
		});
	}

	public static CompoundTag read(ByteBuf in) {
		CompoundTag tag = new CompoundTag();
		for (int i = in.readInt(); i > 0; i--) {
			String[] entry = in.readCharSequence(in.readInt(), StandardCharsets.UTF_8).toString().split("\0", 2);
			String value = entry[1].substring(1);
			tag.values.put(entry[0], switch (entry[1].charAt(0)) {
				case 'S' -> value;
				case 'D' -> Double.valueOf(value);
				default -> Boolean.valueOf(value);
			});
		}
		return tag;
	}

	public String toString() {
		return values.toString();
	}
}
