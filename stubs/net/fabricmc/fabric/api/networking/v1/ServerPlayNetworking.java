// Stand-in for Fabric API's ServerPlayNetworking: the player gets what the registered codec reads back from the bytes it wrote.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<ByteBuf, class_8710> codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        player.connection().accept(codec.decode(buffer));
    }
}
