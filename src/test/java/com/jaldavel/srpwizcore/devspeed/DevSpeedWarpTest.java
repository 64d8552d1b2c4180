/*
 * Checks DevSpeedWarp on fixed cases: coprimeStep must return a number coprime with n, such as 23
 * for 25, and room must give 998 at 1, 499 at 1500, and 0 at 0, at 999 and below zero.
 */
package com.jaldavel.srpwizcore.devspeed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DevSpeedWarpTest {
    @Test
    public void coprimeStep() {
        int[][] cases = {{2, 3}, {5, 7}, {10, 11}, {25, 23}, {50, 53}, {100, 101}};
        for (int[] c : cases) {
            assertEquals("n=" + c[0], c[1], DevSpeedWarp.coprimeStep(c[0]));
        }
    }

    @Test
    public void room() {
        assertEquals(0, DevSpeedWarp.room(0));
        assertEquals(998, DevSpeedWarp.room(1));
        assertEquals(0, DevSpeedWarp.room(999));
        assertEquals(0, DevSpeedWarp.room(-1));
        assertEquals(499, DevSpeedWarp.room(1500));
    }
}
