// Stand-in for Minecraft's ServerCommandSource: who runs a command, and where its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(String method_9214, class_1297 method_9228, MinecraftServer method_9211, Consumer<String> output) {
    public class_3222 method_44023() {
        return method_9228 instanceof class_3222 player ? player : null;
    }

    // The stand-in has no other ops to tell, so the second argument changes nothing here.
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get().getString());
    }
}
