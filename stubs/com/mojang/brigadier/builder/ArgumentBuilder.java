// Stand-in for Brigadier's argument builders, which here are also the built tree's nodes: a literal word,
// or a named argument of a type (type not null), with its requirement, command and children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.put(child.name, child);
        return this;
    }

    // Walks from this node over words[index..]: a literal child must match the word, an argument
    // child parses it; a child whose requirement fails is not there.
    public int execute(String input, String[] words, int index, Map<String, Object> arguments, S source)
        throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            return command.run(new CommandContext<>(source, arguments));
        }
        ArgumentBuilder<S> child = children.values().stream()
            .filter(node -> node.requirement.test(source) && (node.type != null || node.name.equals(words[index])))
            .findFirst()
            .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
        if (child.type != null) {
            arguments.put(child.name, child.type.parse(words[index]));
        }
        return child.execute(input, words, index + 1, arguments, source);
    }
}
