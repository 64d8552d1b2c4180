/*
 * Holds the diagnostics switch and the start of the current window. render formats both into one
 * line, dumpToLog writes the same lines to the mod's log, and reset restarts the window. The
 * fields are volatile because the config handler and the command may touch them from different
 * threads.
 */
package com.jaldavel.srpwizcore.whtcompat;

import com.jaldavel.srpwizcore.SrpWizCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The whtcompat diagnostics behind {@code /whtdiag}: on or off, and the window they cover. */
public final class WhtDiag {

    /** Follows "Diagnostics: Enabled" in the whtcompat category, at start and on every config change. */
    public static volatile boolean ENABLED;

    /** Start of the current window; reset() opens a new one. */
    private static volatile long since = System.currentTimeMillis();

    private WhtDiag() {}

    public static void reset() {
        since = System.currentTimeMillis();
    }

    /** Chat lines: the state and the window. */
    public static List<String> render() {
        List<String> lines = new ArrayList<>();
        lines.add(String.format(Locale.ROOT, "whtdiag: diagnostics %s, window since %tT (%d s)",
                ENABLED ? "ON" : "OFF", since, (System.currentTimeMillis() - since) / 1000L));
        return lines;
    }

    public static void dumpToLog() {
        for (String line : render()) {
            SrpWizCore.LOGGER.info("[srpwizcore] {}", line);
        }
    }
}
