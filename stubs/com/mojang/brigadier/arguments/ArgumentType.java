// Stand-in for Brigadier's ArgumentType: turns one word into a value or refuses it.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public interface ArgumentType<T> {
    /**
     * Takes one whole word here; Brigadier's parse reads from a StringReader instead.
     */
    T parse(String word) throws CommandSyntaxException;

    static <T extends Comparable<T>> T number(String word, Function<String, T> parser, T min, T max)
        throws CommandSyntaxException {
        T value;
        try {
            value = parser.apply(word);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException("Expected a number, found '" + word + "'");
        }
        if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
            throw new CommandSyntaxException("Expected a number from " + min + " to " + max + ", found " + word);
        }
        return value;
    }
}
