/*
 * Checks how DescriptionFile parses its lines and which lines it appends for effects missing from
 * the file.
 */
package com.jaldavel.srpwizcore.effectpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldavel.srpwizcore.effectpanel.DescriptionFile.Missing;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class DescriptionFileTest {
    @Test
    public void parse() {
        DescriptionFile.Parsed p = DescriptionFile.parse(Arrays.asList(
                "\uFEFFa:b=x=y", " # note", "", "nokey", "=text",
                "c:d=", "e:f=one", "e:f=two", "e:f= "));
        Map<String, String> entries = new HashMap<String, String>();
        entries.put("a:b", "x=y");
        entries.put("e:f", "two");
        assertEquals(entries, p.entries);
        assertEquals(new HashSet<String>(Arrays.asList("a:b", "c:d", "e:f")), p.presentKeys);
        assertEquals(Arrays.asList(4, 5), p.malformedLines);
    }

    @Test
    public void linesToAppend() {
        Set<String> present = Collections.singleton("a");
        Missing a = new Missing("a", "A", "M");
        Missing b = new Missing("b", "B", "M");
        Missing c = new Missing("c", "C", "N");
        assertTrue(DescriptionFile.linesToAppend(present, Arrays.asList(a), "L").isEmpty());
        // Present keys and repeats are skipped. A blank line and the label header come first, then
        // a comment and an empty key= line for each effect.
        assertEquals(Arrays.asList("", "# --- L ---", "# B \u2014 M", "b=", "# C \u2014 N", "c="),
                DescriptionFile.linesToAppend(present, Arrays.asList(a, b, b, c), "L"));
    }
}
