/*
 * Groups the hover-panel settings as public fields that Forge's config system fills by their
 * config names. Two switches and the font scale have no restart flag, while the Just Enough
 * Effects switch carries RequiresMcRestart.
 */
package com.jaldavel.srpwizcore.config.categories;

import net.minecraftforge.common.config.Config;

/**
 * Settings for the description panel shown in place of an effect tile while the mouse is over it.
 *
 * <p>Everything here is read live except {@code suppressJeeRenderer}, which needs a restart.
 */
public class EffectPanelCategory
{
	@Config.Comment({
		"Turn an effect tile into its description while the mouse is over it, in the survival and",
		"creative inventory and any modded screen built the same way. OFF draws the tiles exactly",
		"as vanilla does. Read live, no restart needed. Default ON."
	})
	@Config.Name("Enabled")
	public boolean enabled = true;

	/**
	 * The value multiplies the normal font size, so 0.6 draws text at 60% size. The range keeps it
	 * between 0.3 and normal size, never larger.
	 */
	@Config.Comment({
		"Size of the description text relative to Minecraft's normal font. Small enough to fit a",
		"few lines into the space of one tile; raise it if it is hard to read at your GUI scale.",
		"Read live, no restart needed. Default 0.6."
	})
	@Config.Name("Font Scale")
	@Config.RangeDouble(min = 0.3, max = 1.0)
	public double fontScale = 0.6;

	@Config.Comment({
		"When nothing describes an effect, show where to add a description: the file and the exact",
		"line to put in it. OFF leaves an undescribed effect's tile alone instead.",
		"Read live, no restart needed. Default ON."
	})
	@Config.Name("Show Missing Hint")
	public boolean showMissingHint = true;

	/**
	 * RequiresMcRestart marks a change as taking effect only after the game restarts.
	 */
	@Config.Comment({
		"Switch off Just Enough Effects' own description popup, which is drawn underneath the effect",
		"tiles and cannot be read. JEE stays installed: its descriptions are still one of the panel's",
		"sources. Applied once at game start - restart to change. Default ON."
	})
	@Config.Name("Suppress JEE Renderer")
	@Config.RequiresMcRestart
	public boolean suppressJeeRenderer = true;
}
