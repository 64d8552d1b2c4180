package com.jaldavel.srpwizcore.devspeed;

import com.jaldavel.srpwizcore.SrpWizCore;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.play.server.SPacketTimeUpdate;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldEntitySpawner;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldType;
import net.minecraft.world.storage.DerivedWorldInfo;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;

/**
 * Time warp: {@code /devspeed warp <n>}.
 *
 * Each server tick, every world clock is advanced extra game ticks so the save ages roughly
 * n times faster. Only the clocks move: mobs, crops, weather and per-tick counters still run
 * at normal speed. Optional extra mob-spawn passes can be run per tick while the warp is on.
 *
 * Never persisted: the state is cleared on server start.
 */
public final class DevSpeedWarp {

    public static final int MIN_WARP = 2;
    public static final int MAX_WARP = 200;
    public static final int MAX_EXTRA_SPAWN_PASSES = 4;

    /** The warp never steps a clock across a multiple of this many game ticks. */
    static final long CLOCK_BOUNDARY = 1000L;

    /**
     * 1 means off; isActive is requested > 1.
     */
    private static int requested = 1;
    private static long increment = 1L; // game ticks per server tick; 1 = no warp
    /** Extra {@link WorldEntitySpawner} passes per tick, applied only while the warp is on. */
    private static int extraSpawnPasses;
    private static long startTotal;      // overworld clock at warp on
    private static long addedTotal;      // game ticks the warp has contributed since warp on
    private static long ticksActive;     // server ticks spent warping since warp on
    private static long lastTotal = -1L; // overworld clock after our last warp pass
    private static WorldEntitySpawner spawner;

    private DevSpeedWarp() {}

    public static boolean isActive() { return requested > 1; }
    public static int requested() { return requested; }
    public static long increment() { return increment; }
    public static int extraSpawnPasses() { return extraSpawnPasses; }

    /**
     * Game ticks per server tick for a requested warp: the nearest value to {@code n} that is
     * coprime to 10 (for n below 11) or to 210, checking {@code n + d} before {@code n - d}.
     */
    static long coprimeStep(int n) {
        long modulus = n < 11 ? 10L : 210L;
        int d;
        // Prefers n + d; n - d is tried only while n + d is not coprime. Examples: 2 gives 3, 5
        // gives 7, 10 gives 11, 25 gives 23, 50 gives 53, 100 gives 101.
        for (d = 0; gcd(n + d, modulus) != 1L; d++) {
            // The n - d > 1 test keeps 1 and below from being chosen.
            if (n - d > 1 && gcd(n - d, modulus) == 1L) {
                return n - d;
            }
        }
        return n + d;
    }

    private static long gcd(long a, long b) {
        while (b != 0L) {
            long t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    /**
     * Starts the warp or changes its value; the first start records the overworld clock for the
     * stop report.
     */
    public static void start(MinecraftServer server, int warp, String who) {
        WorldServer overworld = server.func_71218_a(0);
        boolean wasActive = isActive();
        requested = warp;
        // The warp adds increment - 1 ticks per pass; the normal tick adds the rest, about
        // increment in all (warp 10: step 11, 10 extra).
        increment = coprimeStep(warp);
        // Measuring the new rate immediately; the old samples would average two rates.
        DevSpeed.restartMeasurement();
        // Only a first start resets the totals, so changing the value keeps the running "aged
        // days" count.
        if (!wasActive) {
            startTotal = overworld.func_82737_E();
            addedTotal = 0L;
            ticksActive = 0L;
        }
        SrpWizCore.LOGGER.warn("[srpwizcore] devspeed: WARP x{} (step {}) {} at overworld totalWorldTime={} (day {}) by {}",
                warp, increment, wasActive ? "changed" : "STARTED", overworld.func_82737_E(),
                overworld.func_82737_E() / 24000L, who);
        broadcast(server, String.format(Locale.ROOT, "[devspeed] WARP x%d (step %d game ticks/tick) - by %s",
                warp, increment, who));
        if (!wasActive) {
            broadcast(server, "[devspeed] !! WARNING: warp PERMANENTLY ages this save (world age and " +
                    "time of day are saved). It moves only the clocks - mobs, crops, weather and " +
                    "per-tick counters run at normal speed. '/devspeed warp off' to stop.");
        }
    }

    public static void setExtraSpawnPasses(MinecraftServer server, int passes, String who) {
        extraSpawnPasses = passes;
        SrpWizCore.LOGGER.info("[srpwizcore] devspeed: warp extra spawn passes = {} (by {})", passes, who);
        broadcast(server, String.format(Locale.ROOT,
                "[devspeed] warp extra spawn passes: %d per tick%s - by %s",
                passes, isActive() ? "" : " (applies while warp is on)", who));
    }

    /** Stops the warp and broadcasts the aged-days line; {@code server} may be null, in which case
     *  only the log line is written. */
    public static void stop(MinecraftServer server, String reason) {
        // Even when off, any pending extra spawn passes are dropped, so a reset clears a count set
        // before the warp started.
        if (!isActive()) {
            extraSpawnPasses = 0;
            return;
        }
        // lastTotal is -1 if no warp pass ran since clear.
        long end = lastTotal; // fallback when no server is available for a fresh read
        if (server != null) {
            WorldServer overworld = server.func_71218_a(0);
            if (overworld != null) end = overworld.func_82737_E();
        }
        SrpWizCore.LOGGER.warn("[srpwizcore] devspeed: WARP x{} STOPPED ({}) - overworld totalWorldTime {} -> {}, warp added {} ticks (~{} days) over {} server ticks",
                requested, reason, startTotal, end, addedTotal,
                String.format(Locale.ROOT, "%.2f", addedTotal / 24_000.0), ticksActive);
        requested = 1;
        increment = 1L;
        extraSpawnPasses = 0;
        if (server != null && server.func_184103_al() != null) {
            broadcast(server, String.format(Locale.ROOT,
                    "[devspeed] warp off (%s) - the save aged %.2f extra days", reason, addedTotal / 24_000.0));
            // Clients otherwise keep the warped clocks until the next regular time update.
            syncTime(server, DimensionManager.getWorlds());
        }
    }

    /** Resets the local warp state without messaging anyone (used on server start). */
    public static void clear() {
        requested = 1;
        increment = 1L;
        extraSpawnPasses = 0;
        // startTotal, addedTotal and ticksActive are left as they are; the next first start resets
        // them.
        lastTotal = -1L;
    }

    private static void broadcast(MinecraftServer server, String line) {
        server.func_184103_al().func_148539_a(new TextComponentString(line));
    }

    /**
     * One warp pass per server tick: advances each distinct world clock by up to
     * {@code increment - 1} game ticks, resends the clocks and runs any extra spawn passes.
     */
    public static void onServerTick(MinecraftServer server) {
        if (!isActive()) return;
        ticksActive++;
        WorldServer[] worlds = DimensionManager.getWorlds();
        WorldServer overworld = server.func_71218_a(0);
        if (overworld == null) return;

        // Map each WorldInfo to one owner world. The overworld always comes first; otherwise the
        // first loaded world using that info wins. DerivedWorldInfo views are skipped so no clock
        // is advanced twice.
        Map<WorldInfo, WorldServer> owners = new IdentityHashMap<>();
        Map<WorldInfo, Long> before = new IdentityHashMap<>();
        List<WorldInfo> order = new ArrayList<>();
        WorldInfo overworldInfo = overworld.func_72912_H();
        // The overworld goes first so its clock is the one counted in addedTotal.
        owners.put(overworldInfo, overworld);
        before.put(overworldInfo, overworldInfo.func_82573_f());
        order.add(overworldInfo);
        for (WorldServer world : worlds) {
            WorldInfo info = world.func_72912_H();
            if ((info instanceof DerivedWorldInfo) || owners.containsKey(info)) continue;
            owners.put(info, world);
            before.put(info, info.func_82573_f());
            order.add(info);
        }

        for (WorldInfo info : order) {
            // A non-overworld clock that already moved during this pass is left alone.
            if (info != overworldInfo && info.func_82573_f() != before.get(info)) continue;
            WorldServer world = owners.get(info);
            boolean daylight = world.func_82736_K().func_82766_b("doDaylightCycle");
            long total = info.func_82573_f();
            long time = info.func_76073_f();
            // Day time only moves with doDaylightCycle; no clock is stepped across a multiple of 1000.
            long step = Math.min(increment - 1, room(total));
            // With daylight on, both clocks take the same step, limited by whichever is closer to
            // a multiple of 1000.
            if (daylight) step = Math.min(step, room(time));
            // Also 0 when increment is 1 or a clock sits on or just below a multiple.
            if (step <= 0L) continue;
            info.func_82572_b(total + step);
            if (daylight) info.func_76068_b(time + step);
            if (info == overworldInfo) addedTotal += step;
        }
        // Kept for stop when no server is available for a fresh read.
        lastTotal = overworldInfo.func_82573_f();
        syncTime(server, worlds);
        if (extraSpawnPasses > 0) {
            extraSpawns(server, worlds);
        }
    }

    /**
     * Game ticks a clock may be advanced while staying below the next multiple of 1000, which the
     * normal tick then reaches; 0 when the clock sits on a multiple.
     */
    static long room(long clock) {
        // floorMod keeps negative clocks in 0..999; -1 maps to 999, so its room is 0.
        long offset = Math.floorMod(clock, CLOCK_BOUNDARY);
        return offset == 0L ? 0L : CLOCK_BOUNDARY - offset - 1L;
    }

    private static void syncTime(MinecraftServer server, WorldServer[] worlds) {
        // one time update per loaded dimension
        for (WorldServer world : worlds) {
            server.func_184103_al().func_148537_a(
                    new SPacketTimeUpdate(world.func_82737_E(), world.func_72820_D(),
                            world.func_82736_K().func_82766_b("doDaylightCycle")),
                    world.field_73011_w.getDimension());
        }
    }

    /** Runs the extra mob-spawn passes in every world that has players and mob spawning on. */
    private static void extraSpawns(MinecraftServer server, WorldServer[] worlds) {
        // Created once and reused across ticks.
        if (spawner == null) spawner = new WorldEntitySpawner();
        for (WorldServer world : worlds) {
            if (!world.func_82736_K().func_82766_b("doMobSpawning")) continue;
            if (world.func_72912_H().func_76067_t() == WorldType.field_180272_g) continue; // debug world
            // Worlds without players are skipped.
            if (world.field_73010_i.isEmpty()) continue;
            boolean hardcore = world.func_72912_H().func_76093_s();
            // Hardcore turns on both spawn flags whatever the other settings are.
            boolean hostile = hardcore || (world.func_175659_aa() != EnumDifficulty.PEACEFUL && server.func_71193_K());
            boolean peaceful = hardcore || server.func_71268_U();
            for (int i = 0; i < extraSpawnPasses; i++) {
                spawner.func_77192_a(world, hostile, peaceful, false);
            }
        }
    }

    public static List<String> statusLines() {
        List<String> lines = new ArrayList<>();
        if (!isActive()) {
            lines.add("[devspeed] warp: off");
            return lines;
        }
        lines.add(String.format(Locale.ROOT,
                "[devspeed] warp: x%d (step %d), extra spawn passes %d, added %.2f days so far",
                requested, increment, extraSpawnPasses, addedTotal / 24_000.0));
        return lines;
    }
}
