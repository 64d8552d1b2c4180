package com.jaldavel.srpwizcore.effectpanel;

/**
 * Geometry of the effect tiles — pure math, shared by the renderer and its test.
 */
public final class EffectTileLayout {

    public static final int TILE_W = 140;

    public static final int TILE_H = 32;

    private EffectTileLayout() {}

    /** Compressed pitch above five effects, otherwise the normal one. */
    public static int spacing(int totalEffects) {
        // Example: 6 effects give 132 / 5 = 26, so tiles overlap by 6 pixels. Five or fewer
        // effects use 33.
        return totalEffects > 5 ? 132 / (totalEffects - 1) : TILE_H + 1;
    }

    public static int tileX(int guiLeft) {
        // Tiles start 124 pixels left of the GUI. At 140 wide, they reach 16 pixels into it.
        return guiLeft - 124;
    }

    public static int tileY(int guiTop, int drawnIndex, int spacing) {
        return guiTop + drawnIndex * spacing;
    }

    /**
     * Highest-indexed tile that contains the mouse, or {@code -1}. {@code drawnCount} is the number
     * of tiles actually drawn.
     */
    public static int hovered(int mouseX, int mouseY, int guiLeft, int guiTop, int drawnCount, int spacing) {
        int x = tileX(guiLeft);
        // The right edge is exclusive, so x + TILE_W is already outside the tile.
        if (mouseX < x || mouseX >= x + TILE_W) {
            return -1;
        }
        // A compressed pitch makes tiles overlap; the highest index is drawn last, on top, and wins.
        for (int i = drawnCount - 1; i >= 0; i--) {
            int y = tileY(guiTop, i, spacing);
            if (mouseY >= y && mouseY < y + TILE_H) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The panel starts at the tile's top, moved up if needed so it fits on screen, but never above 0.
     */
    public static int panelTop(int tileY, int panelHeight, int screenHeight) {
        // Example: tile at 200, panel height 50, screen 240 gives 190. A panel taller than the
        // screen starts at 0.
        return Math.max(0, Math.min(tileY, screenHeight - panelHeight));
    }
}
