package com.jaldavel.srpwizcore.effectpanel;

import com.google.common.collect.Ordering;
import com.jaldavel.srpwizcore.SrpWizCore;
import com.jaldavel.srpwizcore.config.SrpWizCoreConfig;
import com.jaldavel.srpwizcore.config.categories.EffectPanelCategory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.client.resources.I18n;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Draws the hovered effect tile's description.
 *
 * <p>The drawn rows and the hit test are both derived from the player's active effects, laid out
 * by {@link EffectTileLayout} the same way {@link InventoryEffectRenderer} lays out its tiles.
 */
@Mod.EventBusSubscriber(modid = "srpwizcore", value = Side.CLIENT)
public final class EffectPanelRenderer {

    private EffectPanelRenderer() {}

    /** The vanilla sheet the container tiles are cut from. */
    private static final ResourceLocation TILE_TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");

    /** Where the tile starts on {@link #TILE_TEXTURE}. */
    private static final int TILE_V = 166;

    /**
     * Border height in texture pixels. The 32-high tile minus two borders leaves the 24-pixel
     * middle band.
     */
    private static final int BORDER = 4;

    /** Text inset, in screen pixels. */
    private static final int PADDING = 5;

    /**
     * In unscaled font pixels. The scale is applied by the matrix in drawText.
     */
    private static final int LINE_HEIGHT = 9;

    private static final int TEXT_COLOUR = 0x404040;

    private static final int DURATION_COLOUR = 0x7f7f7f;

    // Colour scheme used for tiles of electroblob's wizardry Curse potions.

    private static final int CURSE_FILL = 0xff3b1450;

    /** Top and left bevel. */
    private static final int CURSE_HIGHLIGHT = 0xff7a4a9a;

    /** Bottom and right bevel. */
    private static final int CURSE_SHADOW = 0xff1e0a29;

    private static final int CURSE_TEXT = 0xffe8d8f0;

    // Curse is looked up by name, not imported, so the mod works without it.

    private static final String EBW_CURSE = "electroblob.wizardry.potion.Curse";

    private static Field hasActivePotionEffects;

    /** Set after the first failure and never retried — the panel would otherwise throw once a frame. */
    private static boolean reflectionFailed;

    private static Class<?> curseClass;

    /**
     * The lookup happens once, so a missing class leaves curseClass null for the rest of the
     * session.
     */
    private static boolean curseLookedUp;

    /**
     * HIGH priority, so this runs ahead of normal-priority DrawScreenEvent.Post handlers.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDrawPost(GuiScreenEvent.DrawScreenEvent.Post event) {
        EffectPanelCategory cfg = SrpWizCoreConfig.effectPanel;
        if (!cfg.enabled || !(event.getGui() instanceof InventoryEffectRenderer)) {
            return;
        }
        InventoryEffectRenderer gui = (InventoryEffectRenderer) event.getGui();
        Minecraft mc = Minecraft.func_71410_x();
        // Nothing is drawn when the GUI did not draw tiles this frame, or once the reflective read
        // has failed.
        if (mc.field_71439_g == null || !tilesDrawn(gui)) {
            return;
        }

        Collection<PotionEffect> active = mc.field_71439_g.func_70651_bq();
        List<PotionEffect> drawn = new ArrayList<>();
        // Natural ordering followed by the shouldRender filter, so each index lines up with the
        // tiles laid out on screen.
        for (PotionEffect effect : Ordering.natural().sortedCopy(active)) {
            if (effect.func_188419_a().shouldRender(effect)) {
                drawn.add(effect);
            }
        }

        // The pitch comes from all active effects, while the hit test counts only the drawn ones.
        int spacing = EffectTileLayout.spacing(active.size());
        int index = EffectTileLayout.hovered(
                event.getMouseX(), event.getMouseY(), gui.getGuiLeft(), gui.getGuiTop(), drawn.size(), spacing);
        if (index < 0) {
            return;
        }
        PotionEffect effect = drawn.get(index);
        List<String> lines = buildLines(effect, cfg, mc.field_71466_p);
        if (lines == null) {
            return; // no description and the hint is disabled
        }

        boolean curse = isCurse(effect.func_188419_a());
        boolean withDuration = effect.func_188419_a().shouldRenderInvText(effect);
        int x = EffectTileLayout.tileX(gui.getGuiLeft());
        // Example: 3 lines at scale 1.0 give 10 + 27 = 37. At scale 0.5 they give 10 + 14 = 24,
        // which is raised to the 32-pixel minimum.
        int height = Math.max(EffectTileLayout.TILE_H, PADDING * 2 + (int) Math.ceil(lines.size() * LINE_HEIGHT * cfg.fontScale));
        int top = EffectTileLayout.panelTop(
                EffectTileLayout.tileY(gui.getGuiTop(), index, spacing), height, gui.field_146295_m);

        // Every state change made here is undone in the finally block, even if drawing throws.
        GlStateManager.func_179097_i();
        GlStateManager.func_179140_f();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        try {
            if (curse) {
                drawCurseBackground(x, top, height);
            } else {
                drawTileBackground(mc, gui, x, top, height);
            }
            drawText(mc.field_71466_p, lines, withDuration, curse, x, top, (float) cfg.fontScale);
        } finally {
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179126_j();
        }
    }

    /** {@code null} = draw nothing. */
    private static List<String> buildLines(PotionEffect effect, EffectPanelCategory cfg, FontRenderer font) {
        Potion potion = effect.func_188419_a();
        DescriptionChain.Result result = EffectDescriptions.describe(potion, effect.func_76458_c());

        List<String> lines = new ArrayList<>();
        // Wrap width in unscaled font pixels, so the scaled text fits the panel
        int wrapWidth = (int) (130d / cfg.fontScale);
        if (result.rule == DescriptionChain.Rule.NONE) {
            if (!cfg.showMissingHint) {
                return null;
            }
            ResourceLocation name = potion.getRegistryName();
            lines.addAll(font.func_78271_c(I18n.func_135052_a("srpwizcore.effectpanel.missing.title"), wrapWidth));
            lines.addAll(font.func_78271_c(I18n.func_135052_a("srpwizcore.effectpanel.missing.where"), wrapWidth));
            lines.addAll(font.func_78271_c(DescriptionChain.fileLine(name == null ? "?" : name.toString()), wrapWidth));
        } else {
            lines.addAll(font.func_78271_c(result.text, wrapWidth));
        }
        // The duration is appended last because drawText colours the final line as the duration
        // whenever shouldRenderInvText holds.
        if (potion.shouldRenderInvText(effect)) {
            lines.add(Potion.func_188410_a(effect, 1.0F));
        }
        return lines;
    }

    /**
     * Stretches the vanilla effect tile to {@code height}: top border, repeated middle band, bottom
     * border.
     */
    private static void drawTileBackground(Minecraft mc, GuiScreen gui, int x, int top, int height) {
        mc.func_110434_K().func_110577_a(TILE_TEXTURE);
        int w = EffectTileLayout.TILE_W;
        int bandW = EffectTileLayout.TILE_H - BORDER * 2; // 24
        gui.func_73729_b(x, top, 0, TILE_V, w, BORDER); // UPPER
        int bottom = top + height - BORDER;
        // Example: height 40 puts bottom at top + 36. One full 24-pixel band is drawn, then an
        // 8-pixel partial band.
        for (int y = top + BORDER; y < bottom; y += bandW) {
            gui.func_73729_b(x, y, 0, TILE_V + BORDER, w, Math.min(bandW, bottom - y));
        }
        // Source V is 166 + 28 = 194, the last four rows of the tile.
        gui.func_73729_b(x, bottom, 0, TILE_V + EffectTileLayout.TILE_H - BORDER, w, BORDER); // LOWER
    }

    /** One rectangle and four bevel lines. */
    private static void drawCurseBackground(int x, int top, int height) {
        int right = x + EffectTileLayout.TILE_W;
        int bottom = top + height;
        // Fill first, then the bevels. The shadows go on last, so they cover the top-right and
        // bottom-left corners.
        Gui.func_73734_a(x, top, right, bottom, CURSE_FILL);
        Gui.func_73734_a(x, top, right, top + 1, CURSE_HIGHLIGHT);
        Gui.func_73734_a(x, top, x + 1, bottom, CURSE_HIGHLIGHT);
        Gui.func_73734_a(x, bottom - 1, right, bottom, CURSE_SHADOW);
        Gui.func_73734_a(right - 1, top, right, bottom, CURSE_SHADOW);
    }

    /** Draws the lines scaled by {@code scale}; the duration, if shown, is the last line. */
    private static void drawText(
            FontRenderer font, List<String> lines, boolean withDuration, boolean curse, int x, int top, float scale) {
        GlStateManager.func_179094_E();
        // Translate happens before scale, so PADDING stays in screen pixels while the line offsets
        // are scaled.
        GlStateManager.func_179109_b(x + PADDING, top + PADDING, 0f);
        GlStateManager.func_179152_a(scale, scale, 1f);
        int textColour = curse ? CURSE_TEXT : TEXT_COLOUR;
        for (int i = 0; i < lines.size(); i++) {
            boolean durationLine = withDuration && i == lines.size() - 1;
            font.func_78276_b(lines.get(i), 0, i * LINE_HEIGHT, durationLine ? DURATION_COLOUR : textColour);
        }
        GlStateManager.func_179121_F();
    }

    /** Whether the GUI drew the effect tiles this frame. */
    private static boolean tilesDrawn(InventoryEffectRenderer gui) {
        // After one failure this stays false, so the panel stays off for the session.
        if (reflectionFailed) {
            return false;
        }
        try {
            if (hasActivePotionEffects == null) {
                hasActivePotionEffects = ObfuscationReflectionHelper.findField(
                        InventoryEffectRenderer.class, "field_147045_u");
            }
            return hasActivePotionEffects.getBoolean(gui);
        } catch (Exception e) {
            reflectionFailed = true;
            SrpWizCore.LOGGER.warn(
                    "[srpwizcore] Effect panel disabled: cannot read InventoryEffectRenderer.hasActivePotionEffects ({})", e.toString());
            return false;
        }
    }

    private static boolean isCurse(Potion potion) {
        if (!curseLookedUp) {
            curseLookedUp = true;
            try {
                curseClass = Class.forName(EBW_CURSE, false, EffectPanelRenderer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                curseClass = null; // mod absent: nothing is ever a curse
            }
        }
        // isAssignableFrom also matches subclasses of the curse class.
        return curseClass != null && curseClass.isAssignableFrom(potion.getClass());
    }
}
