/*
 * Keeps the loaded config in a static field read through config(); onInitialize fills it before
 * registering the payload and command, so config() gives null until then.
 */
package io.github.torrera.orbital_railgun;

import io.github.torrera.orbital_railgun.command.OrbitalRailgunCommands;
import io.github.torrera.orbital_railgun.config.OrbitalRailgunConfig;
import io.github.torrera.orbital_railgun.network.OrbitalRailgunNetwork;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main entrypoint: loads the config, registers the sync payload and the command.
 */
public final class OrbitalRailgun implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("orbital_railgun");

    /**
     * Replaced by each onInitialize call with a freshly loaded config.
     */
    private static OrbitalRailgunConfig config;

    public static OrbitalRailgunConfig config() {
        return config;
    }

    @Override
    public void onInitialize() {
        config = OrbitalRailgunConfig.load();
        OrbitalRailgunNetwork.register();
        OrbitalRailgunCommands.register();
    }
}
