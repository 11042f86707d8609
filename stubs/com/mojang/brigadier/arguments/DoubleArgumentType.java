// Stand-in for Brigadier's DoubleArgumentType: a number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg(double min, double max) {
        // Also accepts forms like 1e3, unlike Brigadier.
        return word -> ArgumentType.number(word, Double::valueOf, min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
