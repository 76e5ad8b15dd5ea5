// Stand-in.
package com.mojang.brigadier;

import java.util.*;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

	public void register(ArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String input, S source) {
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S>> children = roots;
		ArgumentBuilder<S> node = null;
		while (!input.isEmpty()) {
			String word = input.split(" ", 2)[0];
			node = children.stream().filter(child -> child.type != null || child.name.equals(word)).findFirst().orElse(null);
			if (node == null)
				break;
			if (node.type != null) {
				arguments.put(node.name, node.type.parse(input));
				input = "";
			} else {
				input = input.substring(Math.min(input.length(), word.length() + 1));
			}
			children = node.children;
		}
		if (node == null || node.command == null)
			throw new IllegalArgumentException("Unknown or incomplete command");
		return node.command.run(new CommandContext<>(source, arguments));
	}
}
