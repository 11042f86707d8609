// Stand-in for Minecraft's PlayerConfigEntry: the name the op list is keyed by.
package net.minecraft;

public record class_11560(String name) {
}
