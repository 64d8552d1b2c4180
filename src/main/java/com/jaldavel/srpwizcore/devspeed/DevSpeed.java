package com.jaldavel.srpwizcore.devspeed;

import com.jaldavel.srpwizcore.SrpWizCore;
import com.jaldavel.srpwizcore.network.SrpWizCoreNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;

/**
 * Server side of {@code /devspeed}: applies the multiplier, broadcasts it, and runs a short
 * post-change measurement.
 *
 * The change itself publishes a {@code PacketDevSpeed} so clients learn the new interval.
 */
public final class DevSpeed {

    public static final double MIN_MULTIPLIER = 0.5;
    public static final double MAX_MULTIPLIER = 4.0;

    /**
     * Measurement window; auto-reports fire one second after it ends, so the window holds only
     * post-change samples.
     */
    private static final long WINDOW_NANOS = 5_000_000_000L;

    /** Server-tick timestamp ring; the newest sample sits just before {@code tickHead}. */
    private static final long[] TICK_NANOS = new long[512];

    /** Parallel ring: the overworld's total world time at each tick's sample point. */
    private static final long[] TICK_TOTAL = new long[512];
    /**
     * Next slot to write; tickCount saturates at the ring size. At x4 (13 ms, about 77 TPS) a 5 s
     * window holds about 385 samples, within 512.
     */
    private static int tickHead;
    private static int tickCount;

    /** Server ticks since world start - the delay before the one-shot hook self-check. */
    private static int ticksSinceStart;

    /** Whether the one-shot hook self-check has already run. */
    private static boolean selfCheckDone;

    /** When the pending auto-report should fire, or 0 when none is pending. */
    private static long reportAtNanos;

    private DevSpeed() {}

    /**
     * Applies a new multiplier: server interval, broadcast packet, chat line, fresh sample ring.
     */
    public static void set(MinecraftServer server, double multiplier, String who) {
        // Example: x2 gives 25 ms/tick (40 TPS), x0.5 gives 100 ms/tick.
        long ms = DevSpeedState.msPerTickFor(multiplier);
        DevSpeedState.serverMultiplier = multiplier;
        DevSpeedState.serverMsPerTick = ms;
        // Old samples would blend the previous rate into the next measurement.
        clearSamples();
        syncAll(server);

        // Compared in ms rather than by multiplier, so any multiplier that rounds to 50 ms counts
        // as normal.
        boolean normal = ms == DevSpeedState.VANILLA_MS_PER_TICK;
        // 5 s window plus one second of settle; vanilla never schedules a report (nothing to judge).
        reportAtNanos = normal ? 0L : System.nanoTime() + WINDOW_NANOS + 1_000_000_000L;

        String line = normal
                ? String.format(Locale.ROOT, "[devspeed] Game speed back to normal (x1, 20 TPS) - by %s", who)
                : String.format(Locale.ROOT, "[devspeed] Game speed x%.2f -> target %.1f TPS (%d ms/tick) - by %s",
                        multiplier, DevSpeedState.tpsFor(ms), ms, who);
        SrpWizCore.LOGGER.info("[srpwizcore] devspeed: multiplier {} -> {} ms/tick (set by {})", multiplier, ms, who);
        server.func_184103_al().func_148539_a(new TextComponentString(line));
    }

    /**
     * Resets to normal speed without any chat line. {@code server} may be null, in which case no
     * sync packet is sent.
     */
    public static void reset(MinecraftServer server, String reason) {
        // Read before the fields are overwritten; an unchanged reset logs and syncs nothing.
        boolean wasChanged = DevSpeedState.serverMsPerTick != DevSpeedState.VANILLA_MS_PER_TICK;
        DevSpeedState.serverMultiplier = 1.0;
        DevSpeedState.serverMsPerTick = DevSpeedState.VANILLA_MS_PER_TICK;
        reportAtNanos = 0L;
        clearSamples();
        if (wasChanged) {
            SrpWizCore.LOGGER.info("[srpwizcore] devspeed: reset to x1 ({})", reason);
            if (server != null) syncAll(server);
        }
    }

    /** Server-start hook: reset state, clear the warp and re-arm the one-shot self-check. */
    public static void onServerStart() {
        // No server exists yet, so reset sends no packet here.
        reset(null, "server start");
        DevSpeedWarp.clear();
        ticksSinceStart = 0;
        selfCheckDone = false;
    }

    /** Broadcasts the current interval to every connected player; does nothing with nobody online. */
    public static void syncAll(MinecraftServer server) {
        // Nobody online means nobody to tell.
        if (server.func_184103_al().func_72394_k() == 0) {
            return;
        }
        SrpWizCoreNetwork.channel().sendToAll(new PacketDevSpeed(DevSpeedState.serverMsPerTick));
    }

    /** Sends the current interval to one player. */
    public static void syncTo(EntityPlayerMP player) {
        SrpWizCoreNetwork.channel().sendTo(new PacketDevSpeed(DevSpeedState.serverMsPerTick), player);
    }

    /** Per server tick: records a sample, runs the one-shot hook self-check and fires a pending auto-report. */
    public static void onServerTick(MinecraftServer server) {
        long now = System.nanoTime();
        TICK_NANOS[tickHead] = now;
        WorldServer overworld = server.func_71218_a(0);
        // Recorded as 0 when the overworld is not loaded, which skews the game-clock rate for that
        // window.
        TICK_TOTAL[tickHead] = overworld != null ? overworld.func_82737_E() : 0L;
        // Wraps at 512, overwriting the oldest sample.
        tickHead = (tickHead + 1) % TICK_NANOS.length;
        if (tickCount < TICK_NANOS.length) tickCount++;

        // One-shot: if the tick-loop hook never ran, the interval can never actually change.
        if (!selfCheckDone && ++ticksSinceStart >= 40) {
            selfCheckDone = true;
            if (!DevSpeedState.serverHookFired) {
                SrpWizCore.LOGGER.error("[srpwizcore] devspeed: ENABLED in config, but the MinecraftServer.run " +
                        "tick-loop hook never ran ({} constants wired at class load). /devspeed cannot change " +
                        "the tick rate. Check logs/cleanmix.log for MixinMinecraftServerDevSpeed, and whether " +
                        "another tick-rate mod (tickmod/TickRate) replaced the loop.", DevSpeedState.serverPatchedConstants);
            }
        }

        // Compared by difference so the test stays correct if System.nanoTime wraps; 0 means no
        // report is pending.
        if (reportAtNanos != 0L && now - reportAtNanos >= 0) {
            // Cleared before sending so the report fires only once.
            reportAtNanos = 0L;
            for (String line : measurementLines(server)) {
                server.func_184103_al().func_148539_a(new TextComponentString(line));
            }
        }
    }

    /** Restarts the sample ring and schedules an auto-report - used when the warp starts or changes. */
    static void restartMeasurement() {
        clearSamples();
        reportAtNanos = System.nanoTime() + WINDOW_NANOS + 1_000_000_000L;
    }

    private static void clearSamples() {
        tickHead = 0;
        tickCount = 0;
    }

    /**
     * Measured rates over the newest samples inside the 5 s window:
     * returns {@code [rateHz, actualSeconds, gameClockTicksPerRealSecond]}, or null with too few samples.
     * The third value is the overworld game clock's delta over the window per real second
     * (20 = exactly real time).
     */
    private static double[] measure() {
        if (tickCount < 20) return null;
        // Adding the ring length keeps the index non-negative when tickHead is 0.
        int newestIdx = (tickHead - 1 + TICK_NANOS.length) % TICK_NANOS.length;
        long newest = TICK_NANOS[newestIdx];
        long oldest = newest;
        int oldestIdx = newestIdx;
        int span = 0;
        // Bounded by tickCount, so slots left over from before clearSamples are never read.
        for (int i = 1; i < tickCount; i++) {
            int idx = (newestIdx - i + TICK_NANOS.length) % TICK_NANOS.length;
            long t = TICK_NANOS[idx];
            // Samples are scanned newest first; the first one older than the window ends the scan.
            if ((newest - t) > WINDOW_NANOS) break;
            oldest = t;
            oldestIdx = idx;
            span = i;
        }
        // span counts intervals, so 19 means 20 samples; the equality check prevents division by
        // zero.
        if (span < 19 || newest == oldest) return null; // < ~1 s of samples: too short to judge.
        double seconds = (newest - oldest) / 1_000_000_000.0;
        double gameTicks = TICK_TOTAL[newestIdx] - TICK_TOTAL[oldestIdx];
        // Example: 100 intervals over 5.0 s give 20 Hz; a clock delta of 1000 over 5 s gives 200
        // ticks/s, shown as x10.
        return new double[] {span / seconds, seconds, gameTicks / seconds};
    }

    /** Multi-line status for {@code /devspeed status}: target, warp, and (when possible) measurement. */
    public static List<String> statusLines(MinecraftServer server) {
        List<String> lines = new ArrayList<>();
        long ms = DevSpeedState.serverMsPerTick;
        lines.add(String.format(Locale.ROOT, "[devspeed] x%.2f -> target %.1f TPS (%d ms/tick)%s",
                DevSpeedState.serverMultiplier, DevSpeedState.tpsFor(ms), ms,
                ms == DevSpeedState.VANILLA_MS_PER_TICK ? " = normal" : ""));
        lines.addAll(DevSpeedWarp.statusLines());
        lines.addAll(measurementLines(server));
        if (!DevSpeedState.serverHookFired) {
            lines.add("[devspeed] !! tick-loop hook is NOT active - changes do nothing (see latest.log)");
        }
        return lines;
    }

    /**
     * Measured vs target TPS, the mean tick length and the rate it could sustain, and the
     * game-clock speed.
     */
    private static List<String> measurementLines(MinecraftServer server) {
        List<String> lines = new ArrayList<>();
        double meanTickMs = MathHelper.func_76127_a(server.field_71311_j) * 1.0e-6;
        // Guards the division when the mean is 0.
        double sustainable = meanTickMs > 0 ? 1000.0 / meanTickMs : 0.0;
        double target = DevSpeedState.tpsFor(DevSpeedState.serverMsPerTick);
        double[] m = measure();
        if (m == null) {
            lines.add(String.format(Locale.ROOT,
                    "[devspeed] measured: not enough samples yet; mean tick %.1f ms (can sustain ~%.0f TPS)",
                    meanTickMs, sustainable));
            return lines;
        }
        lines.add(String.format(Locale.ROOT,
                "[devspeed] measured %.1f TPS over %.1f s (%.0f%% of target), mean tick %.1f ms (can sustain ~%.0f TPS)",
                m[0], m[1], 100.0 * m[0] / target, meanTickMs, sustainable));
        // 20 game ticks per real second is real time, so 400 shows as x20.
        lines.add(String.format(Locale.ROOT,
                "[devspeed] game clock (overworld world age): x%.1f real speed", m[2] / 20.0));
        // Flags anything under 95% of target; at x2 (40 TPS) that is below 38 TPS measured.
        if (m[0] < target * 0.95) {
            lines.add(String.format(Locale.ROOT,
                    "[devspeed] !! SERVER CANNOT KEEP UP: x%.2f asked, real speed ~x%.2f",
                    DevSpeedState.serverMultiplier, m[0] / 20.0));
        }
        return lines;
    }
}
