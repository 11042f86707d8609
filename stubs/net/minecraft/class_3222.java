// Stand-in for Minecraft's ServerPlayerEntity; connection is what its client receives.
package net.minecraft;

import java.util.function.Consumer;

public record class_3222(class_11560 method_72498, Consumer<class_8710> connection) implements class_1297 {
}
