package io.github.torrera.orbital_railgun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.StandInServer;

import org.junit.jupiter.api.Test;

class OrbitalRailgunTest {
    /**
     * Relative, so it matches the stub FabricLoader's config folder under the working directory.
     */
    private static final Path FILE = Path.of("config/orbital_railgun.json");
    /**
     * Lenient parsing allows unquoted keys; JsonObject equality ignores key order.
     */
    private static final JsonElement DEFAULTS = JsonParser.parseString("{cooldownTicks: 2400, maximumRange: 301,"
        + " pullForce: 4, pullRange: 250, destructionRange: 24, breakBedrock: true}");
    /**
     * JUnit makes a new instance per test method, so each test starts with an empty list.
     */
    private final List<String> out = new ArrayList<>();

    // Starts the stand-in server on the given config file (null: none) with these players connected.
    private StandInServer start(String file, String... players) throws Exception {
        // Deleting first keeps one test's file out of the next; null then means a first start.
        Files.deleteIfExists(FILE);
        if (file != null) {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, file);
        }
        return new StandInServer(out::add, players);
    }

    private static JsonElement saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE));
    }

    @Test
    void firstStartWritesDefaults() throws Exception {
        start(null);
        assertEquals(DEFAULTS, saved());
    }

    @Test
    void listingShowsCurrentValues() throws Exception {
        // The four missing keys come from the defaults; 2.5 keeps its decimals while whole values
        // print without them.
        start("{\"pullForce\": 2.5, \"breakBedrock\": false}").run("/orbitalcannon");
        assertEquals(List.of("Orbital Cannon configuration:\n/orbitalcannon cooldown <ticks> = 2400\n"
            + "/orbitalcannon maximum_range <blocks> = 301\n/orbitalcannon pull_force <multiplier> = 2.5\n"
            + "/orbitalcannon pull_range <blocks> = 250\n/orbitalcannon destruction_range <blocks> = 24\n"
            + "/orbitalcannon break_bedrock <true|false> = false"), out);
    }

    @Test
    void settingConfirmsAndSaves() throws Exception {
        StandInServer server = start(null);
        server.run("/orbitalcannon cooldown 30");
        server.run("/orbitalcannon pull_range 100");
        // 30 ticks is 1.5 seconds at 20 ticks a second.
        assertEquals(List.of("Cooldown set to 30 ticks (1.5 seconds).", "Pull range set to 100 blocks."), out);
        assertEquals(30, saved().getAsJsonObject().get("cooldownTicks").getAsInt());
        assertEquals(100, saved().getAsJsonObject().get("pullRange").getAsDouble());
    }

    @Test
    void rangesSyncToEveryPlayerAndOtherSettingsDoNot() throws Exception {
        StandInServer server = start(null, "+Alex", "Steve");
        server.run("/orbitalcannon pull_force 2");
        server.run("/orbitalcannon maximum_range 500");
        String payload = " received orbital_railgun:config_sync_packet"
            + " ConfigSyncPayload[maximumRange=500.0, destructionRange=24.0]";
        // pull_force sends nothing; maximum_range reaches both players, carrying the unchanged
        // destruction range of 24, before its confirmation.
        assertEquals(List.of("Pull force set to 2.", "Alex" + payload, "Steve" + payload,
            "Maximum range set to 500 blocks."), out);
    }

    @Test
    void onlyOpsConsoleAndRconMayRunTheCommand() throws Exception {
        StandInServer server = start(null, "+Alex", "Steve");
        // Empty prefix is the console; rCON and CommandBlock match no player, so they run with no
        // entity.
        for (String who : List.of("", "Alex ", "rCON ", "Steve ", "CommandBlock ")) {
            server.run(who + "/orbitalcannon pull_force 2");
        }
        String refused = "Unknown or incomplete command: orbitalcannon pull_force 2";
        // Op Alex's reply is prefixed with his name; non-op Steve and CommandBlock fail the
        // requirement, so the node looks absent.
        assertEquals(List.of("Pull force set to 2.", "Alex: Pull force set to 2.", "Pull force set to 2.",
            refused, refused), out);
    }

    @Test
    void valuesPastTheBoundsAreRefused() throws Exception {
        StandInServer server = start(null);
        // 72001 is one past the 72000 cap; out-of-bounds words fail in parsing, so no handler runs
        // and nothing is saved.
        server.run("/orbitalcannon cooldown 72001");
        server.run("/orbitalcannon maximum_range 0.5");
        assertTrue(out.stream().noneMatch(line -> line.contains("set to")), out::toString);
        assertEquals(DEFAULTS, saved());
    }

    @Test
    void loadingClampsAndFallsBackToDefaults() throws Exception {
        // Clamps 99999 to 72000 and 50000 to 10000, replaces NaN with 4, fills missing keys and
        // keeps false.
        start("{\"cooldownTicks\": 99999, \"maximumRange\": 50000, \"pullForce\": NaN, \"breakBedrock\": false}");
        assertEquals(JsonParser.parseString("{cooldownTicks: 72000, maximumRange: 10000, pullForce: 4,"
            + " pullRange: 250, destructionRange: 24, breakBedrock: false}"), saved());
        // Valid JSON that is not an object gives the defaults.
        start("[1, 2]");
        assertEquals(DEFAULTS, saved());
    }
}
