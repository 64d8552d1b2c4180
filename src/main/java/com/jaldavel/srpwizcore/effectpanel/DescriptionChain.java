package com.jaldavel.srpwizcore.effectpanel;

import java.util.Map;

/**
 * The outcome-first description chain. Pure: every external source is injected,
 * and a reader of {@link #resolve} sees the whole inventory in one sitting.
 *
 * Each rule owns a disjoint value class: the FILE rule is a direct per-effect hit, the
 * three fallbacks read disjoint translation namespaces, and a miss is an explicit NONE,
 * never an absence.
 */
public final class DescriptionChain {

    /** Levels a JEE (JustEnoughEffects) description may occupy: {@code <key>.<level>.desc}. */
    private static final int JEE_MAX_LEVEL = 4;

    private DescriptionChain() {}

    /** The rule that produced a description, or NONE for an honest miss. */
    public enum Rule { FILE, JEE, POTION_DESCRIPTIONS, SRP_BESTIARY, NONE }

    /** Read-only view of the client lang that the injectable {@link #resolve} needs. */
    public interface LangView {
        boolean has(String key);
        /** Formatted lang value; only called when {@link #has} is true. */
        String format(String key);
    }

    /** Where an effect's description came from. {@code text} is null exactly when rule is NONE. */
    public static final class Result {
        public final Rule rule;
        public final String text;

        Result(Rule rule, String text) {
            this.rule = rule;
            this.text = text;
        }
    }

    /**
     * Shared miss result. Its null text matches Result's contract.
     */
    private static final Result NONE = new Result(Rule.NONE, null);

    /**
     * @param registryName       full registry name, e.g. {@code minecraft:speed}
     * @param translationName    full translation key of the effect, e.g. {@code potion.moveSpeed}
     * @param amplifier          active amplifier; descriptions start at this level
     * @param file               parsed description file, {@code registryName -> text}
     * @param lang               live client lang
     */
    public static Result resolve(String registryName, String translationName, int amplifier,
                                 Map<String, String> file, LangView lang) {
        // Rule 1 — deliberate per-effect authorship.
        String fileText = file.get(registryName);
        // Any non-null file text wins outright, before lang is consulted at all.
        if (fileText != null) return new Result(Rule.FILE, fileText);

        // Rule 2 — JustEnoughEffects: the current level first, then increasing numbers.
        int start = Math.max(0, Math.min(JEE_MAX_LEVEL, amplifier));
        // The start is clamped to 0..4: amplifier 7 probes only level 4, and -1 starts at 0. Lower
        // levels are never tried, so amplifier 2 with only ".0.desc" present falls through to rule
        // 3.
        for (int level = start; level <= JEE_MAX_LEVEL; level++) {
            String key = translationName + "." + level + ".desc";
            if (lang.has(key)) return new Result(Rule.JEE, lang.format(key));
        }

        // Rule 3 — PotionDescriptions by potion key.
        String pdKey = "description." + translationName;
        if (lang.has(pdKey)) return new Result(Rule.POTION_DESCRIPTIONS, lang.format(pdKey));

        // Rule 4 — SRP bestiary. Strictly srparasites-namespaced.
        int colon = registryName.indexOf(':');
        // A name without a colon is treated as minecraft-namespaced, so it never reaches the
        // bestiary rule.
        String namespace = colon < 0 ? "minecraft" : registryName.substring(0, colon);
        if ("srparasites".equals(namespace)) {
            // E.g. srparasites:foo looks up bestiary.effect.foo.desc.
            String bestiaryKey = "bestiary.effect." + registryName.substring(colon + 1) + ".desc";
            if (lang.has(bestiaryKey)) return new Result(Rule.SRP_BESTIARY, lang.format(bestiaryKey));
        }

        // Rule 5 — this effect has no description. Honest miss.
        return NONE;
    }

    /** The file line the author is missing, e.g. {@code minecraft:speed=}. */
    public static String fileLine(String registryName) {
        // The value is empty, so the line parses as present but not described.
        return registryName + "=";
    }
}
