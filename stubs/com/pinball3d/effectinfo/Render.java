// Stand-in for the Just Enough Effects mod (stubs/, never in the mod jar): its popup, printed while the mouse is over an effect
// tile that its lang describes, for as long as this class is on the event bus.
package com.pinball3d.effectinfo;

import java.util.List;

import com.google.common.collect.Ordering;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.client.resources.I18n;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = "effectinfo", name = "Just Enough Effects")
@Mod.EventBusSubscriber(value = Side.CLIENT)
public class Render {
    @SubscribeEvent
    public static void onDraw(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (!(event.getGui() instanceof InventoryEffectRenderer)) {
            return;
        }
        InventoryEffectRenderer gui = (InventoryEffectRenderer) event.getGui();
        List<PotionEffect> effects = Ordering.natural().sortedCopy(Minecraft.func_71410_x().field_71439_g.func_70651_bq());
        int row = Math.floorDiv(event.getMouseY() - gui.getGuiTop(), 33);
        int column = event.getMouseX() - gui.getGuiLeft() + 124;
        if (column >= 0 && column < 140 && row >= 0 && row < effects.size()) {
            String key = effects.get(row).func_188419_a().func_76393_a() + "." + effects.get(row).func_76458_c() + ".desc";
            if (I18n.func_188566_a(key)) {
                System.out.println("[draw] Just Enough Effects popup: " + I18n.func_135052_a(key));
            }
        }
    }
}
