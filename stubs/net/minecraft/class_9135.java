// Stand-in for Minecraft's PacketCodecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public interface class_9135 {
    class_9139<ByteBuf, Double> field_48553 = class_9139.of(ByteBuf::writeDouble, ByteBuf::readDouble);
}
