/*
 * Starts a fresh game for each test in its own temporary directory, types console lines and
 * commands into it, and checks the printed lines, written files and measured numbers for each
 * feature. The features are the mixin flags, /devspeed and its warp, the client timer, the blood
 * moon lightmap, the effect panel and its description file, /whtdiag, the mausoleum foundation
 * check and the config file itself.
 */
package com.jaldavel.srpwizcore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One test a job, each through the README's start: the stand-in game loading the mod through Mixin. */
public class GameTest {

    /**
     * Written before start because the dev-speed mixins are gated by this line, which is read from
     * the file before Forge loads config.
     */
    private static final String DEV_SPEED_ON = "devspeed {\n    B:\"Dev Speed: Enabled\"=true\n}\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Game start(String config) throws Exception {
        return new Game(folder.newFolder(), config);
    }

    /**
     * Parses group 1 of the first match; with no match the test fails and prints the searched
     * text. For example, "measured 39.8 TPS" with "measured ([0-9.]+) TPS" gives 39.8.
     */
    private static double number(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue("no " + regex + " in:\n" + text, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    public void startLoadsTheModItsMixinsChannelClientPartAndCommands() throws Exception {
        Game game = start(DEV_SPEED_ON);
        String log = game.all();
        assertTrue(log.contains("Loaded coremod com.jaldavel.srpwizcore.core.SrpWizCoreLoadingPlugin"));
        // Printed only when the dev-speed flag is on;
        // devSpeedOffLeavesTheGameUntouchedAndTheCommandUnregistered checks that it is absent
        // without this config.
        assertTrue(log.contains("MinecraftServer.run patched (4 x tick-length source"));
        assertTrue(log.contains("client Timer.updateTimer patched"));
        assertTrue(log.contains("Effect panel: 0 description(s) loaded"));
        assertTrue(log.contains("[packet] srpwizcore #0 PacketDevSpeed -> Dev"));
        // Diagnostics default to off, so /whtdiag answers that it is off.
        assertTrue(game.send("/whtdiag", "[srpwizcore] whtdiag:").contains("whtdiag is OFF"));
        game.quit();
    }

    @Test
    public void devspeedSetsTheTickRateTellsEveryoneAndReportsTheMeasuredRate() throws Exception {
        Game game = start(DEV_SPEED_ON);
        String set = game.send("/devspeed x2", "auto report");
        // x2 doubles the normal 20 ticks a second to 40, and 1000 ms / 40 = 25 ms per tick.
        assertTrue(set.contains("[chat] [devspeed] Game speed x2.00 -> target 40.0 TPS (25 ms/tick) - by Dev"));
        assertTrue(set.contains("[packet] srpwizcore #0 PacketDevSpeed -> all players"));
        // await rather than send keeps searching from the /devspeed x2 mark until the report's "%
        // of target" line arrives.
        double tps = number(game.await("% of target"), "measured ([0-9.]+) TPS");
        // A 10% band around the 40 TPS target: 36 to 44.
        assertTrue("measured " + tps, tps > 36 && tps < 44);
        // 9 is above the allowed maximum of 4; a word instead of a number gets its own message.
        assertTrue(game.send("/devspeed 9", "[chat]").contains("too big, it must be at most 4"));
        assertTrue(game.send("/devspeed fast", "[chat]").contains("'fast' is not a valid number"));
        game.quit();
    }

    @Test
    public void devspeedStatusShowsTargetWarpAndMeasurement() throws Exception {
        Game game = start(DEV_SPEED_ON);
        String status = game.send("/devspeed status", "[devspeed] measured");
        // With no speed set the status shows the normal rate: x1, 20 TPS, 50 ms a tick.
        assertTrue(status.contains("[devspeed] x1.00 -> target 20.0 TPS (50 ms/tick) = normal"));
        assertTrue(status.contains("[devspeed] warp: off"));
        assertFalse(status.contains("hook is NOT active"));
        game.quit();
    }

    @Test
    public void devspeedResetGoesBackToNormalOnce() throws Exception {
        Game game = start(DEV_SPEED_ON);
        game.send("/devspeed 2", "auto report");
        assertTrue(game.send("/devspeed reset", "[chat]").contains("Game speed back to normal (x1, 20 TPS)"));
        // The second reset, spelled off, finds the rate already normal and says so instead of
        // resetting again.
        assertTrue(game.send("/devspeed off", "[chat]").contains("tick rate already normal (x1)"));
        game.quit();
    }

    @Test
    public void warpAgesTheClocksRunsSpawnPassesAndReportsOnStop() throws Exception {
        Game game = start(DEV_SPEED_ON);
        assertTrue(game.send("/devspeed warp 50", "warp on").contains("WARP x50 (step 53 game ticks/tick) - by Dev"));
        assertTrue(game.send("/devspeed warp spawns 2", "[chat]").contains("warp extra spawn passes: 2 per tick"));
        // Half a second of warped ticks, so the clocks have moved before the status asks.
        Thread.sleep(500L);
        String status = game.send("/devspeed warp", "so far");
        assertTrue(status.contains("[devspeed] warp: x50 (step 53), extra spawn passes 2"));
        assertTrue(number(status, "added ([0-9.]+) days") > 0);
        // Turning the warp off reports how much the save aged; a second off is refused with its
        // own message.
        assertTrue(game.send("/devspeed warp off", "extra days").contains("warp off (off by Dev) - the save aged"));
        assertTrue(game.send("/devspeed warp off", "[chat]").contains("warp is already off"));
        game.quit();
    }

    @Test
    public void clientTimerTakesTheIntervalThePacketCarries() throws Exception {
        Game game = start(DEV_SPEED_ON);
        game.send("/devspeed 2", "auto report");
        // frame renders one client frame and prints the timer's interval; at x2 it must be 25 ms
        // within 1 ms.
        double fast = number(game.send("frame", "per tick"), "\\(([0-9.]+) ms per tick\\)");
        assertEquals(25.0, fast, 1.0);
        game.send("/devspeed reset", "back to normal");
        double normal = number(game.send("frame", "per tick"), "\\(([0-9.]+) ms per tick\\)");
        // After the reset the client is back to the normal 50 ms, within 2 ms.
        assertEquals(50.0, normal, 2.0);
        game.quit();
    }

    @Test
    public void speedAndWarpAreClearedWhenTheWorldStops() throws Exception {
        Game game = start(DEV_SPEED_ON);
        game.send("/devspeed 2", "auto report");
        game.send("/devspeed warp 10", "warp on");
        // Both reasons read "overworld unload", so onWorldUnload ends the warp and then the speed
        // before the server-stopped hook runs.
        String stop = game.quit();
        assertTrue(stop.contains("WARP x10 STOPPED (overworld unload)"));
        assertTrue(stop.contains("devspeed: reset to x1 (overworld unload)"));
    }

    @Test
    public void devSpeedOffLeavesTheGameUntouchedAndTheCommandUnregistered() throws Exception {
        // A null config lets Forge write the file with its defaults, where the dev-speed flag is
        // false.
        Game game = start(null);
        assertTrue(game.all().contains("dev game-speed tool (/devspeed) disabled"));
        assertFalse(game.all().contains("MinecraftServer.run patched"));
        // /devspeed is registered only when the flag is on at server start, so the game does not
        // know the command.
        assertTrue(game.send("/devspeed 2", "[chat]").contains("Unknown command"));
        assertTrue(game.read("config/srpwizcore.cfg").contains("B:\"Dev Speed: Enabled\"=false"));
        game.quit();
    }

    @Test
    public void bloodMoonTurnsTheLightmapRed() throws Exception {
        Game game = start(null);
        assertTrue(game.all().contains("Bloodmoon: removed its 3 slot-bound lightmap hooks from func_78472_g"));
        assertTrue(game.all().contains("Bloodmoon: func_78472_g patched (red lightmap via srpwizcore)"));
        String plain = "average colour r=172 g=172 b=172";
        assertTrue(game.send("frame", "lightmap uploaded").contains(plain));
        game.send("/bloodmoon force", "[chat]");
        String red = game.send("frame", "lightmap uploaded");
        assertTrue(red.contains("red lightmap applied"));
        // A red lightmap means green below half of red; for example, r=200 needs g under 100. Each
        // regex reads the first value of that name in the frame's output.
        assertTrue(number(red, "g=(\\d+)") < number(red, "r=(\\d+)") / 2);
        game.send("/bloodmoon stop", "[chat]");
        assertTrue(game.send("frame", "lightmap uploaded").contains(plain));
        game.quit();
    }

    /**
     * One console /effect command per line; giveEffects waits for the "Given" reply after each.
     */
    private static final String EFFECTS = "/effect Dev speed 60\n/effect Dev poison 30\n/effect Dev night_vision 90 1\n"
            + "/effect Dev ebwizardry:curse_of_enfeeblement 120";

    /** Gives the effects; their tiles, in drawn order (shortest first): poison 37, speed 70, night vision 103, curse 136. */
    private static void giveEffects(Game game) {
        for (String line : EFFECTS.split("\n")) {
            game.send(line, "[chat] Given");
        }
    }

    @Test
    public void hoveredEffectTileShowsItsDescription() throws Exception {
        Game game = start(null);
        giveEffects(game);
        // inventory X Y draws the inventory with the pointer at that point; y 75 falls in the
        // speed tile, which starts at 70.
        String speed = game.send("inventory 100 75", "inventory closed");
        assertTrue(speed.contains("[draw] text \"Increases walking speed, more with\" at (66.0,75.0) colour #404040 scale 0.60"));
        assertTrue(speed.contains("[draw] text \"1:00\" at (66.0,85.8) colour #7f7f7f scale 0.60"));
        // y 108 is the night vision tile, which has no description yet, so the hint and the key to
        // add are drawn.
        String missing = game.send("inventory 100 108", "inventory closed");
        assertTrue(missing.contains("No description for this effect yet."));
        assertTrue(missing.contains("\"minecraft:night_vision=\""));
        String curse = game.send("inventory 100 140", "inventory closed");
        assertTrue(curse.contains("[draw] rect (61,136)-(201,179) colour #ff3b1450"));
        assertTrue(curse.contains("\"ebwizardry:curse_of_enfeeblement=\" at (66.0,162.6) colour #e8d8f0"));
        // Console config edits apply to the next draw: the larger font scale shows at once, the
        // hint off removes the night vision tile's text, and the panel off removes all tile text.
        game.send("config effectpanel \"Font Scale\" 0.8", "config saved");
        assertTrue(game.send("inventory 100 75", "inventory closed").contains("scale 0.80"));
        game.send("config effectpanel \"Show Missing Hint\" false", "config saved");
        assertFalse(game.send("inventory 100 108", "inventory closed").contains("scale 0.80"));
        game.send("config effectpanel Enabled false", "config saved");
        assertFalse(game.send("inventory 100 75", "inventory closed").contains("scale 0.80"));
        game.quit();
    }

    @Test
    public void descriptionFileIsCreatedAndReReadOnReload() throws Exception {
        Game game = start(null);
        File file = new File(game.dir, "config/srpwizcore/effect_descriptions.lang");
        assertTrue(game.read("config/srpwizcore/effect_descriptions.lang").startsWith("# Effect descriptions for the srpwizcore effect panel."));
        Files.write(file.toPath(), "minecraft:night_vision=See in the dark.\nno equals sign\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        String reload = game.send("reload", "resources reloaded");
        // The line without '=' is reported by its line number and skipped; only the night vision
        // entry counts, so one description loads.
        assertTrue(reload.contains("effect_descriptions.lang line 8 ignored: no '=' or empty key"));
        assertTrue(reload.contains("Effect panel: 1 description(s) loaded"));
        giveEffects(game);
        assertTrue(game.send("inventory 100 108", "inventory closed").contains("[draw] text \"See in the dark.\""));
        game.quit();
    }

    @Test
    public void effectdescMissingAppendsBlankLinesOnceAndReportsCoverage() throws Exception {
        Game game = start(null);
        String first = game.send("/effectdesc missing", "Described:");
        // 2 of the 5 effects are described, so 5 - 2 = 3 blank key lines are appended; a second
        // run finds every key already in the file and adds 0.
        assertTrue(first.contains("Appended 3 blank line(s)"));
        assertTrue(first.contains("Described: 2 of 5 effects (file 0, Just Enough Effects 2, PotionDescriptions 0, SRParasites bestiary 0)"));
        String text = game.read("config/srpwizcore/effect_descriptions.lang");
        // Either the commented entry with "\n" or a "\r\n" line ending is accepted, because the
        // file's line separator may differ.
        assertTrue(text.contains("# Night Vision — Minecraft\nminecraft:night_vision=\n") || text.contains("minecraft:night_vision=\r\n"));
        assertTrue(game.send("/effectdesc missing", "Described:").contains("Appended 0 blank line(s)"));
        assertTrue(game.send("/effectdesc all", "[chat]").contains("Usage: /effectdesc missing"));
        game.quit();
    }

    @Test
    public void justEnoughEffectsPopupIsGoneOnlyWhileSuppressed() throws Exception {
        Game suppressed = start(null);
        // By default the other panel's renderer is unregistered, so its popup never shows. The
        // second game turns this off in its config file, and the popup text appears.
        assertTrue(suppressed.all().contains("Just Enough Effects' renderer unregistered"));
        giveEffects(suppressed);
        assertFalse(suppressed.send("inventory 100 75", "inventory closed").contains("Just Enough Effects popup"));
        suppressed.quit();
        Game shown = start("effectpanel {\n    B:\"Suppress JEE Renderer\"=false\n}\n");
        giveEffects(shown);
        assertTrue(shown.send("inventory 100 75", "inventory closed").contains("Just Enough Effects popup: Increases walking speed"));
        shown.quit();
    }

    @Test
    public void whtdiagFollowsItsLiveFlagAndResets() throws Exception {
        Game game = start(null);
        assertTrue(game.send("/whtdiag", "[srpwizcore] whtdiag:").contains("whtdiag is OFF - turn it on"));
        // The console edit goes through onConfigChanged, which copies the flag into
        // WhtDiag.ENABLED without a restart.
        game.send("config whtcompat \"Diagnostics: Enabled\" true", "config saved");
        String on = game.send("/whtdiag dump", "[srpwizcore] whtdiag:");
        assertFalse(on.contains("whtdiag is OFF"));
        assertTrue(on.contains("[chat] whtdiag: diagnostics ON"));
        // The subcommand is matched regardless of case.
        assertTrue(game.send("/whtdiag RESET", "[chat]").contains("whtdiag: counters cleared"));
        game.quit();
    }

    @Test
    public void mausoleumFoundationFollowsTheConfiguredTolerance() throws Exception {
        Game game = start(null);
        assertTrue(game.send("mausoleum 20 64 20", "[iceandfire]").contains("generated"));
        // Clearing the two blocks at y 63 and 62 under (0, -3) leaves a gap that tolerance 0, the
        // original check, refuses.
        game.send("/setblock 0 63 -3 air", "Block placed");
        game.send("/setblock 0 62 -3 air", "Block placed");
        assertTrue(game.send("mausoleum 0 64 0", "[iceandfire]").contains("refused"));
        game.send("config iandfworldgen \"Mausoleum Foundation Tolerance\" 1", "config saved");
        // Tolerance 1 probes 1 + 1 = 2 blocks, both cleared, so the spot is rejected; tolerance 2
        // probes 3 and finds ground.
        assertTrue(game.send("mausoleum 0 64 0", "[iceandfire]").contains("rejected at BlockPos{x=0, y=64, z=0} even with tolerance 1"));
        game.send("config iandfworldgen \"Mausoleum Foundation Tolerance\" 2", "config saved");
        String placed = game.send("mausoleum 0 64 0", "[iceandfire]");
        assertTrue(placed.contains("Mausoleum foundation check PASSED at BlockPos{x=0, y=64, z=0} (tolerance 2"));
        assertTrue(placed.contains("generated"));
        assertTrue(game.send("mausoleum 0 67 0", "[iceandfire]").contains("refused"));
        game.quit();
    }

    @Test
    public void configFileHoldsEveryCategoryAndClampsEditedValues() throws Exception {
        Game game = start(null);
        String written = game.read("config/srpwizcore.cfg");
        for (String line : new String[] {"effectpanel {", "D:\"Font Scale\"=0.6", "devspeed {", "iandfworldgen {",
                "I:\"Mausoleum Foundation Tolerance\"=0", "whtcompat {", "B:\"Diagnostics: Enabled\"=false"}) {
            assertTrue(line, written.contains(line));
        }
        game.send("config effectpanel \"Font Scale\" 5", "config saved");
        // 5 is above the Font Scale range, so the saved value is clamped to 1.0.
        assertTrue(game.read("config/srpwizcore.cfg").contains("D:\"Font Scale\"=1.0"));
        game.quit();
    }
}
