package com.jaldavel.srpwizcore.util;

/**
 * Shared diagnostic counters and flags.
 */
public final class PerfGlueState {
    /**
     * Static holder only; the private constructor blocks instances.
     */
    private PerfGlueState() {}

    public static int doomlikeNullMapSkips;

    public static int cqrScansSkipped;

    /** One-shot latch for a single log line. */
    public static boolean raidsStorageFixLogged;

    public static long corruptionSpreadSkips;
}
