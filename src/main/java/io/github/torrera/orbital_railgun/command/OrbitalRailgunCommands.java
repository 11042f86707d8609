/*
 * Builds the "orbitalcannon" command tree through Fabric's CommandRegistrationCallback and routes
 * each subcommand to a setter on the shared OrbitalRailgun.config() instance. The bare command
 * prints every current value. Each subcommand parses one bounded argument, stores it, and sends a
 * confirmation through confirm. Changes to maximum range and destruction range are also passed to
 * OrbitalRailgunNetwork.syncConfigToAll so connected players receive them. The argument bounds
 * reuse the config's limit constants, because the setters store whatever they are given without
 * clamping.
 */
package io.github.torrera.orbital_railgun.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import io.github.torrera.orbital_railgun.OrbitalRailgun;
import io.github.torrera.orbital_railgun.config.OrbitalRailgunConfig;
import io.github.torrera.orbital_railgun.network.OrbitalRailgunNetwork;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class OrbitalRailgunCommands {
    private OrbitalRailgunCommands() {
    }

    /**
     * The requires check sits on the root literal, so it gates the bare command and every
     * subcommand. Brigadier rejects an out-of-range argument before any setter runs; for example,
     * "cooldown 80000" exceeds MAX_COOLDOWN_TICKS (72000) and fails to parse. These argument types
     * are the only range checks on the command path.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("orbitalcannon")
                .requires(OrbitalRailgunCommands::canUse)
                .executes(OrbitalRailgunCommands::showCurrentConfig)
                .then(class_2170.method_9247("cooldown")
                    .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(0, OrbitalRailgunConfig.MAX_COOLDOWN_TICKS))
                        .executes(context ->
                            setCooldown(context, IntegerArgumentType.getInteger(context, "ticks")))))
                .then(class_2170.method_9247("maximum_range")
                    .then(class_2170.method_9244(
                            "blocks",
                            DoubleArgumentType.doubleArg(1.0, OrbitalRailgunConfig.MAXIMUM_ALLOWED_RANGE))
                        .executes(context ->
                            setMaximumRange(context, DoubleArgumentType.getDouble(context, "blocks")))))
                .then(class_2170.method_9247("pull_force")
                    .then(class_2170.method_9244(
                            "multiplier",
                            DoubleArgumentType.doubleArg(0.0, OrbitalRailgunConfig.MAXIMUM_ALLOWED_PULL_FORCE))
                        .executes(context ->
                            setPullForce(context, DoubleArgumentType.getDouble(context, "multiplier")))))
                .then(class_2170.method_9247("pull_range")
                    .then(class_2170.method_9244(
                            "blocks",
                            DoubleArgumentType.doubleArg(0.0, OrbitalRailgunConfig.MAXIMUM_ALLOWED_PULL_RANGE))
                        .executes(context ->
                            setPullRange(context, DoubleArgumentType.getDouble(context, "blocks")))))
                .then(class_2170.method_9247("destruction_range")
                    .then(class_2170.method_9244(
                            "blocks",
                            IntegerArgumentType.integer(1, OrbitalRailgunConfig.MAXIMUM_ALLOWED_DESTRUCTION_RANGE))
                        .executes(context ->
                            setDestructionRange(context, IntegerArgumentType.getInteger(context, "blocks")))))
                .then(class_2170.method_9247("break_bedrock")
                    .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                        .executes(context ->
                            setBreakBedrock(context, BoolArgumentType.getBool(context, "enabled")))))));
    }

    // Players must be operators; otherwise only the server console or RCON may use the command.
    private static boolean canUse(class_2168 source) {
        class_3222 player = source.method_44023();
        // A source that has a player is allowed only when the server's player list check on that
        // player passes; the name tests below are never reached for players.
        if (player != null) {
            return source.method_9211().method_3760().method_14569(player.method_72498());
        }
        // Without a player, the source must have no entity and a name equal to "Server" exactly or
        // to "Rcon" in any letter case; any other source is refused.
        return source.method_9228() == null && ("Server".equals(source.method_9214())
            || "Rcon".equalsIgnoreCase(source.method_9214()));
    }

    private static int showCurrentConfig(CommandContext<class_2168> context) {
        OrbitalRailgunConfig config = OrbitalRailgun.config();
        // The text is built lazily inside the supplier. Doubles go through format, so the default
        // maximum range of 301.0 shows as "301". Unlike confirm, this call passes false as the
        // second argument.
        context.getSource().method_9226(
            () -> class_2561.method_43470("Orbital Cannon configuration:\n"
                + "/orbitalcannon cooldown <ticks> = " + config.cooldownTicks() + "\n"
                + "/orbitalcannon maximum_range <blocks> = " + format(config.maximumRange()) + "\n"
                + "/orbitalcannon pull_force <multiplier> = " + format(config.pullForce()) + "\n"
                + "/orbitalcannon pull_range <blocks> = " + format(config.pullRange()) + "\n"
                + "/orbitalcannon destruction_range <blocks> = " + config.destructionRange() + "\n"
                + "/orbitalcannon break_bedrock <true|false> = " + config.breakBedrock()),
            false);
        return Command.SINGLE_SUCCESS;
    }

    private static int setCooldown(CommandContext<class_2168> context, int ticks) {
        OrbitalRailgun.config().setCooldownTicks(ticks);
        // The seconds figure assumes 20 ticks per second, so 2400 ticks shows as "120 seconds" and
        // 30 ticks shows as "1.5 seconds".
        return confirm(context, "Cooldown set to " + ticks + " ticks (" + format(ticks / 20.0) + " seconds).");
    }

    private static int setMaximumRange(CommandContext<class_2168> context, double blocks) {
        OrbitalRailgun.config().setMaximumRange(blocks);
        // The sync is sent only after the setter has stored and saved the new value, so clients
        // receive the updated number. Maximum range and destruction range are the two values
        // ConfigSyncPayload carries.
        OrbitalRailgunNetwork.syncConfigToAll(context.getSource().method_9211());
        return confirm(context, "Maximum range set to " + format(blocks) + " blocks.");
    }

    private static int setPullForce(CommandContext<class_2168> context, double multiplier) {
        // No sync follows here, or in the pull range and bedrock setters, so clients are not sent
        // these values.
        OrbitalRailgun.config().setPullForce(multiplier);
        return confirm(context, "Pull force set to " + format(multiplier) + ".");
    }

    private static int setPullRange(CommandContext<class_2168> context, double blocks) {
        OrbitalRailgun.config().setPullRange(blocks);
        return confirm(context, "Pull range set to " + format(blocks) + " blocks.");
    }

    private static int setDestructionRange(CommandContext<class_2168> context, int blocks) {
        OrbitalRailgun.config().setDestructionRange(blocks);
        OrbitalRailgunNetwork.syncConfigToAll(context.getSource().method_9211());
        return confirm(context, "Destruction range set to " + blocks + " blocks.");
    }

    private static int setBreakBedrock(CommandContext<class_2168> context, boolean enabled) {
        OrbitalRailgun.config().setBreakBedrock(enabled);
        return confirm(context, "Bedrock breaking set to " + enabled + ".");
    }

    private static int confirm(CommandContext<class_2168> context, String message) {
        // Every setter returns through here. The message is wrapped in a supplier and sent with
        // the flag set to true.
        context.getSource().method_9226(() -> class_2561.method_43470(message), true);
        return Command.SINGLE_SUCCESS;
    }

    private static String format(double value) {
        // Whole numbers lose their fraction, so 4.0 becomes "4" and 2.5 stays "2.5". NaN never
        // equals itself, so it falls through to Double.toString.
        return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
    }
}
