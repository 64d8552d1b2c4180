// Stand-in for Minecraft 1.12.2's InventoryEffectRenderer (stubs/, never in the mod jar) (the player's inventory screen): with
// effects active it moves right and draws a 140 x 32 tile per effect left of the GUI, 33 pixels
// apart (132 / (n - 1) above five effects), each with the effect's name and duration.
package net.minecraft.client.renderer;

import java.util.Collection;

import com.google.common.collect.Ordering;

import net.minecraft.client.resources.I18n;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.client.gui.GuiScreen;

public class InventoryEffectRenderer extends GuiScreen {
    private static final ResourceLocation INVENTORY_BACKGROUND = new ResourceLocation("textures/gui/container/inventory.png");
    /** hasActivePotionEffects. */
    protected boolean field_147045_u;
    protected int guiLeft;
    protected int guiTop;

    @Override
    public void func_73866_w_() {
        field_147045_u = !field_146297_k.field_71439_g.func_70651_bq().isEmpty();
        guiLeft = field_147045_u ? 160 + (field_146294_l - 176 - 200) / 2 : (field_146294_l - 176) / 2;
        guiTop = (field_146295_m - 166) / 2;
    }

    public int getGuiLeft() {
        return guiLeft;
    }

    public int getGuiTop() {
        return guiTop;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Prints the GUI origin and mouse instead of drawing; Minecraft's screen draws the
        // container, slots and items before the effects.
        System.out.printf("[draw] inventory at (%d,%d), mouse at (%d,%d)%n", guiLeft, guiTop, mouseX, mouseY);
        if (field_147045_u) {
            Collection<PotionEffect> effects = field_146297_k.field_71439_g.func_70651_bq();
            int x = guiLeft - 124;
            int y = guiTop;
            int spacing = effects.size() > 5 ? 132 / (effects.size() - 1) : 33;
            for (PotionEffect effect : Ordering.natural().sortedCopy(effects)) {
                Potion potion = effect.func_188419_a();
                if (!potion.shouldRender(effect)) {
                    continue;
                }
                field_146297_k.func_110434_K().func_110577_a(INVENTORY_BACKGROUND);
                func_73729_b(x, y, 0, 166, 140, 32);
                // No status icon or renderInventoryEffect call here, unlike Forge's version, which
                // also draws the effect's icon on each tile.
                if (potion.shouldRenderInvText(effect)) {
                    String level = effect.func_76458_c() > 0 ? " " + (effect.func_76458_c() + 1) : "";
                    field_146297_k.field_71466_p.func_175063_a(I18n.func_135052_a(potion.func_76393_a()) + level, x + 28, y + 6, 0xFFFFFF);
                    field_146297_k.field_71466_p.func_175063_a(Potion.func_188410_a(effect, 1.0F), x + 28, y + 16, 0x7F7F7F);
                }
                y += spacing;
            }
        }
    }
}
