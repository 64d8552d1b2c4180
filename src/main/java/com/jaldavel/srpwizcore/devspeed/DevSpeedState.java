package com.jaldavel.srpwizcore.devspeed;

/**
 * Shared dev-tick-rate state - what {@code /devspeed} last set and what the game currently runs at.
 * At normal speed {@link #serverMsPerTick} stays at the vanilla 50 ms.
 */
public final class DevSpeedState {

    public static final long VANILLA_MS_PER_TICK = 50L;

    /** Milliseconds per server tick. */
    public static volatile long serverMsPerTick = VANILLA_MS_PER_TICK;

    /** The multiplier the last {@code /devspeed} asked for; echoed by {@code /devspeed status}. */
    public static volatile double serverMultiplier = 1.0D;

    /** Client interval in ms/tick, pushed by the server; 0 means vanilla. */
    public static volatile float clientMsPerTick = 0.0F;

    /** Set when the hook has actually run - lets the chat feedback warn if it never fired. */
    public static volatile boolean serverHookFired;
    public static volatile boolean clientHookFired;

    /** Self-check results from the patches' constant scans (-1 until set). */
    public static volatile int serverPatchedConstants = -1;
    public static volatile int clientPatchedReads = -1;

    private DevSpeedState() {}

    /** Server tick-loop hook: returns {@code upstream} at normal speed, otherwise the set interval. */
    public static long serverTickMillis(long upstream) {
        serverHookFired = true;
        long ms = serverMsPerTick;
        return ms == VANILLA_MS_PER_TICK ? upstream : ms;
    }

    /** Multiplier -> ms/tick, clamped to at least 1 ms. */
    public static long msPerTickFor(double multiplier) {
        // Example: x4 gives 12.5, which rounds to 13 ms (about 76.9 TPS, not 80). The 1 ms floor
        // only matters for multipliers above about 100.
        long ms = Math.round(VANILLA_MS_PER_TICK / multiplier);
        return ms < 1L ? 1L : ms;
    }

    /** ms/tick -> the tick rate it targets. */
    public static double tpsFor(long msPerTick) {
        // Returns Infinity for 0; msPerTickFor never yields 0.
        return 1000.0 / msPerTick;
    }

    /**
     * Applies a pushed interval: non-positive values and the vanilla 50 ms are stored as 0 (vanilla).
     */
    public static void applyClient(long msPerTick) {
        // 0 doubles as "vanilla", so clients never store 50 explicitly.
        clientMsPerTick = (msPerTick > 0L && msPerTick != VANILLA_MS_PER_TICK) ? msPerTick : 0F;
    }
}
