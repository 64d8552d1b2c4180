/*
 * Holds one static settings object per feature; Forge binds each field to a category of the same
 * file, and code reads these fields directly, so a sync changes the values in place.
 */
package com.jaldavel.srpwizcore.config;

import com.jaldavel.srpwizcore.config.categories.DevSpeedCategory;
import com.jaldavel.srpwizcore.config.categories.EffectPanelCategory;
import com.jaldavel.srpwizcore.config.categories.IandfWorldgenCategory;
import com.jaldavel.srpwizcore.config.categories.WhtcompatCategory;

import net.minecraftforge.common.config.Config;

/**
 * The mod's settings, one category object per feature: config/srpwizcore.cfg, and in game Mods >
 * SRP Wiz Core > Config.
 */
@Config(modid = "srpwizcore")
public class SrpWizCoreConfig
{
	public static final EffectPanelCategory effectPanel = new EffectPanelCategory();

	public static final DevSpeedCategory devSpeed = new DevSpeedCategory();

	public static final IandfWorldgenCategory iandfWorldgen = new IandfWorldgenCategory();

	public static final WhtcompatCategory whtcompat = new WhtcompatCategory();
}
