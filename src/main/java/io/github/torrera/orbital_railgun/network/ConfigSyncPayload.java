/*
 * Network payload carrying the two settings that the commands resync: maximum range and
 * destruction range. Destruction range is a double here, so the config's int widens when the
 * payload is built.
 */
package io.github.torrera.orbital_railgun.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ConfigSyncPayload(double maximumRange, double destructionRange) implements class_8710 {
    public static final class_8710.class_9154<ConfigSyncPayload> TYPE =
        new class_8710.class_9154<>(
            class_2960.method_60655("orbital_railgun", "config_sync_packet"));

    /**
     * Both fields use the same codec and are read back in the order they were written, into the
     * record constructor.
     */
    public static final class_9139<ByteBuf, ConfigSyncPayload> STREAM_CODEC =
        class_9139.method_56435(
            class_9135.field_48553,
            ConfigSyncPayload::maximumRange,
            class_9135.field_48553,
            ConfigSyncPayload::destructionRange,
            ConfigSyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
