/*
 * Checks ConfigFlagMixinPlugin.readFlag on Forge-style config files: a missing file yields the
 * default, the flag's own entry yields its value whatever the default, and a file with only
 * another key yields false when the default is false.
 */
package com.jaldavel.srpwizcore.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFlagMixinPluginTest {
    private static final String FLAG = "Dev Speed: Enabled";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the entry as the only line of a general block, in a fresh file that the rule deletes
     * after the test.
     */
    private File cfg(String line) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), Arrays.asList("general {", "    " + line, "}"), StandardCharsets.UTF_8);
        return f;
    }

    @Test
    public void readFlag() throws Exception {
        assertTrue(ConfigFlagMixinPlugin.readFlag(new File(tmp.getRoot(), "none.cfg"), FLAG, true));
        assertTrue(ConfigFlagMixinPlugin.readFlag(cfg("B:\"" + FLAG + "\"=true"), FLAG, false));
        assertFalse(ConfigFlagMixinPlugin.readFlag(cfg("B:\"" + FLAG + "\"=false"), FLAG, true));
        assertFalse(ConfigFlagMixinPlugin.readFlag(cfg("B:\"Other\"=true"), FLAG, false));
    }
}
