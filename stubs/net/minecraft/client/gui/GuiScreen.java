// Stand-in for Minecraft 1.12.2's GuiScreen (stubs/, never in the mod jar).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;

    /** setWorldAndResolution. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        // Sets no font renderer and posts no InitGuiEvent, unlike Forge's version.
        this.field_146297_k = mc;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    /** initGui. */
    public void func_73866_w_() {
    }

    /** drawScreen. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }
}
