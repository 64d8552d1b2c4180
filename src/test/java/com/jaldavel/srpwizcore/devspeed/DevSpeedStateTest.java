/*
 * Checks DevSpeedState's tick arithmetic and the static fields it reads and writes. The After
 * method puts them back to 50, 0 and false because every test shares them.
 */
package com.jaldavel.srpwizcore.devspeed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class DevSpeedStateTest {
    @After
    public void restore() {
        DevSpeedState.serverMsPerTick = 50;
        DevSpeedState.clientMsPerTick = 0;
        DevSpeedState.serverHookFired = false;
    }

    @Test
    public void msPerTickFor() {
        // Each result is 50 ms over the multiplier, rounded: 50 / 4 = 12.5 gives 13 and 50 / 0.5
        // gives 100, but 50 / 1000 gives 1, not 0.
        assertEquals(25, DevSpeedState.msPerTickFor(2));
        assertEquals(13, DevSpeedState.msPerTickFor(4));
        assertEquals(100, DevSpeedState.msPerTickFor(0.5));
        assertEquals(1, DevSpeedState.msPerTickFor(1000));
    }

    @Test
    public void serverTickMillis() {
        assertEquals(37, DevSpeedState.serverTickMillis(37));
        DevSpeedState.serverMsPerTick = 25;
        assertEquals(25, DevSpeedState.serverTickMillis(37));
    }

    @Test
    public void applyClient() {
        // Applying 50, or a negative value, stores 0 rather than the number given.
        DevSpeedState.applyClient(25);
        assertEquals(25f, DevSpeedState.clientMsPerTick, 0f);
        DevSpeedState.applyClient(50);
        assertEquals(0f, DevSpeedState.clientMsPerTick, 0f);
        DevSpeedState.applyClient(25);
        DevSpeedState.applyClient(-1);
        assertEquals(0f, DevSpeedState.clientMsPerTick, 0f);
    }
}
