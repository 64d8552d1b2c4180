// Stand-in for Minecraft 1.12.2's FontRenderer (stubs/, never in the mod jar): 6 pixels a character (formatting codes take
// none), and each drawn string printed with its screen position, colour and scale.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    /** getStringWidth. */
    public int func_78256_a(String text) {
        // Every character counts as 6 pixels here and null throws, whereas Minecraft's
        // getStringWidth adds each glyph's own width and returns 0 for null.
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    /** listFormattedStringToWidth: word-wraps to the width. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && func_78256_a(joined) > width) {
                    lines.add(line);
                    joined = word;
                }
                line = joined;
            }
            lines.add(line);
        }
        return lines;
    }

    /** drawString. */
    public int func_78276_b(String text, int x, int y, int color) {
        double[] at = GlStateManager.toScreen(x, y);
        System.out.printf("[draw] text \"%s\" at (%.1f,%.1f) colour #%06x scale %.2f%n", text, at[0], at[1], color & 0xFFFFFF, at[2]);
        return x + func_78256_a(text);
    }

    /** drawStringWithShadow. */
    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, (int) x, (int) y, color);
    }
}
