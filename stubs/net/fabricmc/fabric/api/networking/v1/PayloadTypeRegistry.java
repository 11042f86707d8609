// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id that may be sent.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super ByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super ByteBuf, T> codec) {
        // Re-registering an id replaces its codec here; Fabric API throws for a duplicate id.
        codecs.put(id, codec);
    }

    @SuppressWarnings("unchecked")
    class_9139<ByteBuf, class_8710> codec(class_8710.class_9154<?> id) {
        if (!codecs.containsKey(id)) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
        }
        return (class_9139<ByteBuf, class_8710>) codecs.get(id);
    }
}
