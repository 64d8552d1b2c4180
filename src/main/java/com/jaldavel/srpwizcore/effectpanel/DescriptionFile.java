package com.jaldavel.srpwizcore.effectpanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pure format logic for the effect description file. One line per effect:
 * {@code <registry name>=<description>}.
 *
 * The invariant everything else is built on: BLANK VALUES ARE NON-ENTRIES, and parsing
 * is per-line defensive. So nothing writable over this file — {@link #linesToAppend} or
 * the {@code /effectdesc missing} command — can wipe or corrupt an existing description,
 * and a malformed line can never take its neighbors down with it.
 */
public final class DescriptionFile {

    private DescriptionFile() {}

    /** Result of parsing one file's contents. */
    public static final class Parsed {
        /** registryName -> description text. Blank-valued and malformed lines are excluded. */
        public final Map<String, String> entries;
        /** Every registry key present in the file, blank values included — drives the authoring diff. */
        public final Set<String> presentKeys;
        /** 1-based line numbers that had no '=' or an empty key; skipped, never fatal. */
        public final List<Integer> malformedLines;

        Parsed(Map<String, String> entries, Set<String> presentKeys, List<Integer> malformedLines) {
            // These are read-only views. parse keeps no other reference to the collections, so
            // they cannot change afterwards.
            this.entries = Collections.unmodifiableMap(entries);
            this.presentKeys = Collections.unmodifiableSet(presentKeys);
            this.malformedLines = Collections.unmodifiableList(malformedLines);
        }
    }

    /**
     * @param lines file content, one entry per line
     */
    public static Parsed parse(List<String> lines) {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        Set<String> present = new LinkedHashSet<String>();
        List<Integer> malformed = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // Only the first line can carry a BOM. Left in place, it would become part of the
            // first key.
            if (i == 0 && line.startsWith("\uFEFF")) line = line.substring(1); // strip a leading BOM
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
            int eq = trimmed.indexOf('=');
            // A line with no '=' gets an empty key, so it is reported as malformed just like
            // "=text". Line numbers are 1-based.
            String key = eq < 0 ? "" : trimmed.substring(0, eq).trim();
            if (key.isEmpty()) {
                malformed.add(i + 1);
                continue;
            }
            // Only the first '=' splits the line. "a:b=x=y" gives key "a:b" and text "x=y".
            String text = trimmed.substring(eq + 1).trim();
            // The key is recorded before the blank check, so "minecraft:speed=" is present but
            // yields no entry.
            present.add(key);
            // A later blank line for the same key leaves an earlier description in place.
            if (!text.isEmpty()) {
                entries.remove(key); // duplicate key: re-insert so the LAST description wins
                entries.put(key, text);
            }
        }
        return new Parsed(entries, present, malformed);
    }

    /** Fixed preamble written on the very first creation. Carries no data. */
    private static final List<String> HEADER = Collections.unmodifiableList(Arrays.asList(
            "# Effect descriptions for the srpwizcore effect panel.",
            "# One line per effect:  <registry name>=<description>   e.g.  minecraft:speed=Makes you walk faster.",
            "# Lines starting with # are comments. A line with nothing after '=' counts as not described yet.",
            "# The text is used exactly as written: a % is a plain %, and § formatting codes work.",
            "# Authoring loop: run /effectdesc missing in game, fill in the blank lines it appends here, press F3+T.",
            "# This file wins over every other source of effect descriptions (JEE, potiondescriptions, SRP bestiary)."));

    /** The fixed preamble for a fresh file. */
    public static List<String> header() {
        // This is the shared unmodifiable list. Callers cannot add to it.
        return HEADER;
    }

    /** Everything {@code /effectdesc missing} can discover about one uncovered effect. */
    public static final class Missing {
        public final String key;          // registry name, e.g. "minecraft:speed"
        public final String displayName;  // localized; disambiguates in-game author context
        public final String modName;      // human-readable owner

        public Missing(String key, String displayName, String modName) {
            this.key = key;
            this.displayName = displayName;
            this.modName = modName;
        }
    }

    /**
     * The lines {@code /effectdesc missing} appends: a scan banner plus one
     * {@code # name — mod} comment and a blank {@code key=} line per uncovered effect.
     * Covered keys and duplicate keys are never emitted, so re-running the command is
     * idempotent and can never overwrite anything. Empty list = nothing to append.
     *
     * @param sectionLabel e.g. "/effectdesc missing, yyyy-MM-dd HH:mm"
     */
    public static List<String> linesToAppend(Set<String> presentKeys, List<Missing> missing, String sectionLabel) {
        List<String> out = new ArrayList<String>();
        // The set is copied because the caller's set may be Parsed's read-only view, and add would
        // fail on it.
        Set<String> written = new HashSet<String>(presentKeys);
        for (Missing m : missing) {
            if (!written.add(m.key)) continue; // already covered, or emitted a duplicate effect's line above
            // The banner is written only once a line follows it. With nothing missing, the result
            // is empty and append writes nothing. The leading "" separates the section from
            // earlier content.
            if (out.isEmpty()) {
                out.add("");
                out.add("# --- " + sectionLabel + " ---");
            }
            out.add("# " + m.displayName + " — " + m.modName);
            // The empty value keeps this a non-entry until an author fills it in.
            out.add(m.key + "=");
        }
        return out;
    }
}
