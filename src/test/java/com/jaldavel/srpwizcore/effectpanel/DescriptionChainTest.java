/*
 * Checks the order DescriptionChain.resolve follows to find an effect's description, and the Rule
 * it reports. A LangView over a map answers lang lookups, and each test fills the map. The
 * description file beats any lang key, then come JEE keys by level, then description.potion. A
 * bestiary.effect key counts only for srparasites names; otherwise the result is NONE with null
 * text.
 */
package com.jaldavel.srpwizcore.effectpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldavel.srpwizcore.effectpanel.DescriptionChain.LangView;
import com.jaldavel.srpwizcore.effectpanel.DescriptionChain.Result;
import com.jaldavel.srpwizcore.effectpanel.DescriptionChain.Rule;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class DescriptionChainTest {
    private final Map<String, String> lang = new HashMap<String, String>();
    private final LangView view = new LangView() {
        public boolean has(String key) { return lang.containsKey(key); }
        public String format(String key) { return lang.get(key); }
    };

    /**
     * potion.p is the translation key in every call, so level keys read potion.p.<level>.desc.
     */
    private Result resolve(String name, int amp, Map<String, String> file) {
        return DescriptionChain.resolve(name, "potion.p", amp, file, view);
    }

    private void check(Result r, Rule rule, String text) {
        assertEquals(rule, r.rule);
        assertEquals(text, r.text);
    }

    @Test
    public void fileWinsOverLang() {
        lang.put("potion.p.0.desc", "jee");
        check(resolve("m:p", 0, Collections.singletonMap("m:p", "file")), Rule.FILE, "file");
    }

    @Test
    public void jeeStartsAtClampedLevelAndOnlyGoesUp() {
        Map<String, String> none = Collections.emptyMap();
        lang.put("potion.p.0.desc", "L0");
        lang.put("potion.p.3.desc", "L3");
        // Amplifier -1 is raised to level 0.
        check(resolve("m:p", -1, none), Rule.JEE, "L0");
        // Levels 1 and 2 are absent, so the search climbs to 3 rather than dropping back to 0.
        check(resolve("m:p", 1, none), Rule.JEE, "L3");
        lang.put("potion.p.4.desc", "L4");
        // Amplifier 7 is clamped down to 4, where L4 now exists.
        check(resolve("m:p", 7, none), Rule.JEE, "L4");
        lang.remove("potion.p.3.desc");
        lang.remove("potion.p.4.desc");
        lang.put("description.potion.p", "pd");
        // There is no key at level 2 or above, and L0 below is not used, so description.potion.p
        // answers.
        check(resolve("m:p", 2, none), Rule.POTION_DESCRIPTIONS, "pd");
    }

    @Test
    public void bestiaryOnlyForSrparasites() {
        Map<String, String> none = Collections.emptyMap();
        lang.put("bestiary.effect.foo.desc", "b");
        check(resolve("srparasites:foo", 0, none), Rule.SRP_BESTIARY, "b");
        Result miss = resolve("minecraft:foo", 0, none);
        assertEquals(Rule.NONE, miss.rule);
        assertNull(miss.text);
    }
}
