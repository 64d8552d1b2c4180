/*
 * Drives CommandDevSpeed with a sender whose chat lines are collected in a list. It tests tab
 * completion of the warp subcommand, and it tests that a plain multiplier is refused while
 * DevSpeedState.serverHookFired is false. The After method clears that static flag because other
 * tests share it.
 */
package com.jaldavel.srpwizcore.devspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.ITextComponent;
import org.junit.After;
import org.junit.Test;

public class CommandDevSpeedTest {
    private final List<String> chat = new ArrayList<String>();
    /**
     * Named dev, this sender records each message's plain text and allows every permission level,
     * so only the command's own checks can refuse.
     */
    private final ICommandSender sender = new ICommandSender() {
        public String func_70005_c_() { return "dev"; }
        public void func_145747_a(ITextComponent c) { chat.add(c.func_150260_c()); }
        public boolean func_70003_b(int level, String name) { return true; }
    };

    @After
    public void restore() {
        DevSpeedState.serverHookFired = false;
    }

    private List<String> complete(String... args) {
        // Server, sender and position are null, so completion here has to rest on the args alone.
        return new CommandDevSpeed().func_184883_a(null, null, args, null);
    }

    @Test
    public void tabCompletion() {
        assertEquals(Arrays.asList("warp"), complete("w"));
        assertEquals(Arrays.asList("spawns"), complete("warp", "s"));
        assertEquals(Arrays.asList("0", "1", "2", "4"), complete("warp", "spawns", ""));
        assertTrue(complete("2", "x").isEmpty());
    }

    @Test
    public void multiplierRefusedWithoutHook() throws Exception {
        DevSpeedState.serverHookFired = false;
        new CommandDevSpeed().func_184881_a(null, sender, new String[] {"2"});
        assertEquals(1, chat.size());
        assertTrue(chat.get(0).contains("tick-loop hook is not active"));
        // Still 50 ms per tick, so the refused multiplier changed nothing.
        assertEquals(50, DevSpeedState.serverMsPerTick);
    }
}
