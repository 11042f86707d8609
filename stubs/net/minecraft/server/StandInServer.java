// Stand-in for a dedicated server started by Fabric Loader: runs the entrypoints that fabric.mod.json
// names, connects a player per argument (+Name: an op), builds the command tree and runs console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_11560;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public final class StandInServer {
    private final MinecraftServer server = new MinecraftServer(new class_3324(new ArrayList<>(), new HashSet<>()));
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Consumer<String> out;

    public StandInServer(Consumer<String> out, String... players) throws Exception {
        this.out = out;
        for (String argument : players) {
            String name = argument.replaceFirst("^\\+", "");
            class_3222 player = new class_3222(new class_11560(name),
                payload -> out.accept(name + " received " + payload.method_56479().id() + " " + payload));
            server.method_3760().method_14571().add(player);
            if (argument.startsWith("+")) {
                server.method_3760().ops().add(player.method_72498());
            }
        }
        try (Reader reader = new InputStreamReader(
            StandInServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Runs only the main entrypoints; Fabric Loader on a dedicated server also runs server
            // entrypoints.
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
        CommandRegistrationCallback.EVENT.listeners().forEach(callback ->
            callback.register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED));
    }

    // "/command" runs as the console, "Name /command" as the connected player Name, or else as a
    // source of that name with no entity.
    public void run(String line) {
        int slash = line.indexOf('/');
        String name = slash > 0 ? line.substring(0, slash).trim() : "Server";
        class_3222 player = server.method_3760().method_14571().stream()
            .filter(candidate -> candidate.method_72498().name().equals(name)).findFirst().orElse(null);
        Consumer<String> feedback = player == null ? out : text -> out.accept(name + ": " + text);
        try {
            dispatcher.execute(line.substring(slash + 1), new class_2168(name, player, server, feedback));
        } catch (CommandSyntaxException exception) {
            out.accept(exception.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer standInServer = new StandInServer(System.out::println, args);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            if (!line.isBlank()) {
                standInServer.run(line);
            }
        }
    }
}
