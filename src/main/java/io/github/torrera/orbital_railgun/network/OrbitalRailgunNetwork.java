/*
 * Registers the codec of the config-sync payload for server-to-client play traffic and sends the
 * current maximum and destruction ranges to every connected player. register has to run before
 * syncConfigToAll, since send needs the payload type in the S2C registry to encode it.
 */
package io.github.torrera.orbital_railgun.network;

import io.github.torrera.orbital_railgun.OrbitalRailgun;
import io.github.torrera.orbital_railgun.config.OrbitalRailgunConfig;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Sends the synced config values from the server to its players.
 */
public final class OrbitalRailgunNetwork {
    private OrbitalRailgunNetwork() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ConfigSyncPayload.TYPE, ConfigSyncPayload.STREAM_CODEC);
    }

    public static void syncConfigToAll(MinecraftServer server) {
        // Read per call, so each sync carries the current values.
        OrbitalRailgunConfig config = OrbitalRailgun.config();
        ConfigSyncPayload payload = new ConfigSyncPayload(config.maximumRange(), config.destructionRange());
        for (class_3222 player : PlayerLookup.all(server)) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
