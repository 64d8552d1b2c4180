/*
 * Checks EffectTileLayout's pixel arithmetic: the gap between effect tiles, which tile the mouse
 * is over, and where a panel's top must sit to stay on screen.
 */
package com.jaldavel.srpwizcore.effectpanel;

import static com.jaldavel.srpwizcore.effectpanel.EffectTileLayout.hovered;
import static com.jaldavel.srpwizcore.effectpanel.EffectTileLayout.panelTop;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EffectTileLayoutTest {
    @Test
    public void spacing() {
        assertEquals(33, EffectTileLayout.spacing(5));
        assertEquals(26, EffectTileLayout.spacing(6));
    }

    @Test
    public void hoveredTile() {
        // guiLeft 200: tiles span x 76..215
        assertEquals(0, hovered(76, 5, 200, 0, 2, 26));
        assertEquals(-1, hovered(216, 5, 200, 0, 2, 26));
        // Mouse y 28 over spacing 26 falls on tile 1; with only one tile, y 40 finds none.
        assertEquals(1, hovered(100, 28, 200, 0, 2, 26));
        assertEquals(-1, hovered(100, 40, 200, 0, 1, 26));
    }

    @Test
    public void panelTopFitsScreen() {
        assertEquals(10, panelTop(10, 50, 240));
        // 200 + 50 overruns 240, so the top moves up to 190; a panel 300 high is pinned at 0.
        assertEquals(190, panelTop(200, 50, 240));
        assertEquals(0, panelTop(200, 300, 240));
    }
}
