/*
 * Holds the mod's tunable settings as one mutable instance stored as pretty-printed JSON in
 * orbital_railgun.json inside Fabric's config directory. load starts from the field defaults and
 * overlays the file through Gson. It back-fills two keys, clamps everything into range with
 * sanitize, and then rewrites the file so it matches the normalized values. Each setter assigns
 * one field and saves at once while holding the instance lock. Setters do not sanitize, so callers
 * must pass values inside the MAX limits. Getters read without the lock.
 */
package io.github.torrera.orbital_railgun.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import io.github.torrera.orbital_railgun.OrbitalRailgun;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class OrbitalRailgunConfig {
    /**
     * 2400 ticks is 120 seconds at 20 ticks per second, the rate the cooldown command message
     * uses.
     */
    public static final int DEFAULT_COOLDOWN_TICKS = 2_400;
    public static final double DEFAULT_MAXIMUM_RANGE = 301.0;
    public static final double DEFAULT_PULL_FORCE = 4.0;
    public static final double DEFAULT_PULL_RANGE = 250.0;
    public static final int DEFAULT_DESTRUCTION_RANGE = 24;
    public static final boolean DEFAULT_BREAK_BEDROCK = true;
    /**
     * The MAX constants serve twice: as the command argument bounds and as the upper limits in
     * sanitize. They must stay in step, or values set by command could be clamped differently on
     * the next load.
     */
    public static final int MAX_COOLDOWN_TICKS = 72_000;
    public static final double MAXIMUM_ALLOWED_RANGE = 10_000.0;
    public static final double MAXIMUM_ALLOWED_PULL_FORCE = 100.0;
    public static final double MAXIMUM_ALLOWED_PULL_RANGE = 1_000.0;
    public static final int MAXIMUM_ALLOWED_DESTRUCTION_RANGE = 128;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("orbital_railgun.json");

    /**
     * Gson maps these field names to JSON keys, so renaming a field changes the file format. It
     * also breaks the literal "pullRange" and "destructionRange" checks in load.
     */
    private int cooldownTicks = DEFAULT_COOLDOWN_TICKS;
    private double maximumRange = DEFAULT_MAXIMUM_RANGE;
    private double pullForce = DEFAULT_PULL_FORCE;
    private double pullRange = DEFAULT_PULL_RANGE;
    private int destructionRange = DEFAULT_DESTRUCTION_RANGE;
    private boolean breakBedrock = DEFAULT_BREAK_BEDROCK;

    private OrbitalRailgunConfig() {
    }

    public static OrbitalRailgunConfig load() {
        OrbitalRailgunConfig config = new OrbitalRailgunConfig();
        // When no file exists, the defaults pass through sanitize and save, which creates the file
        // on first run.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                var json = JsonParser.parseReader(reader).getAsJsonObject();
                OrbitalRailgunConfig loaded = GSON.fromJson(json, OrbitalRailgunConfig.class);
                if (loaded != null) {
                    // Older config files may lack these keys; fall back to the defaults.
                    if (!json.has("pullRange")) {
                        loaded.pullRange = DEFAULT_PULL_RANGE;
                    }
                    if (!json.has("destructionRange")) {
                        loaded.destructionRange = DEFAULT_DESTRUCTION_RANGE;
                    }
                    config = loaded;
                }
            } catch (Exception exception) {
                // Any failure, such as malformed JSON or a top-level value that is not an object,
                // falls back to defaults. The save below then overwrites the unreadable file with
                // those defaults.
                OrbitalRailgun.LOGGER.error("Failed to read {}; using defaults", CONFIG_PATH, exception);
                config = new OrbitalRailgunConfig();
            }
        }
        // Sanitize runs before save, so out-of-range file values are corrected both in memory and
        // on disk. For example, a cooldown of -5 becomes 0, a maximum range of 20000 becomes
        // 10000, and a destruction range of 0 becomes 1.
        config.sanitize();
        config.save();
        return config;
    }

    private void sanitize() {
        // breakBedrock is a boolean, so it has no range to enforce.
        cooldownTicks = Math.clamp(cooldownTicks, 0, MAX_COOLDOWN_TICKS);
        maximumRange = clampFinite(maximumRange, 1.0, MAXIMUM_ALLOWED_RANGE, DEFAULT_MAXIMUM_RANGE);
        pullForce = clampFinite(pullForce, 0.0, MAXIMUM_ALLOWED_PULL_FORCE, DEFAULT_PULL_FORCE);
        pullRange = clampFinite(pullRange, 0.0, MAXIMUM_ALLOWED_PULL_RANGE, DEFAULT_PULL_RANGE);
        destructionRange = Math.clamp(
            destructionRange,
            1,
            MAXIMUM_ALLOWED_DESTRUCTION_RANGE);
    }

    private static double clampFinite(
        double value, double minimum, double maximum, double fallback) {
        // Non-finite values take the fallback instead of a bound. An infinite pull force becomes
        // 4.0, not 100, and NaN, which clamping cannot order, also becomes the default.
        return Double.isFinite(value) ? Math.clamp(value, minimum, maximum) : fallback;
    }

    /**
     * Synchronized, so saves from concurrent setters cannot interleave their writes. An
     * IOException is only logged, which leaves the in-memory value changed while the file keeps
     * its old contents.
     */
    public synchronized void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            OrbitalRailgun.LOGGER.error("Failed to save {}", CONFIG_PATH, exception);
        }
    }

    public int cooldownTicks() {
        return cooldownTicks;
    }

    public double maximumRange() {
        return maximumRange;
    }

    public double pullForce() {
        return pullForce;
    }

    public double pullRange() {
        return pullRange;
    }

    public int destructionRange() {
        return destructionRange;
    }

    public boolean breakBedrock() {
        return breakBedrock;
    }

    /**
     * The value is stored as given, with no clamping. Range limits depend on the caller, which
     * here is the command argument bounds.
     */
    public synchronized void setCooldownTicks(int cooldownTicks) {
        this.cooldownTicks = cooldownTicks;
        save();
    }

    public synchronized void setMaximumRange(double maximumRange) {
        this.maximumRange = maximumRange;
        save();
    }

    public synchronized void setPullForce(double pullForce) {
        this.pullForce = pullForce;
        save();
    }

    public synchronized void setPullRange(double pullRange) {
        this.pullRange = pullRange;
        save();
    }

    public synchronized void setDestructionRange(int destructionRange) {
        this.destructionRange = destructionRange;
        save();
    }

    public synchronized void setBreakBedrock(boolean breakBedrock) {
        this.breakBedrock = breakBedrock;
        save();
    }
}
