/*
 * Registers the Ice and Fire mixin config late, after mods are discovered, and queues it only when
 * iceandfire is loaded; the check ignores the config's name, so it would gate any config added to
 * the list.
 */
package com.jaldavel.srpwizcore.core;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.fml.common.Loader;

import zone.rong.mixinbooter.ILateMixinLoader;

/**
 * Hands the mixin configs that patch other mods' classes to Mixin once the mods are known, each
 * only when its mod is loaded.
 */
public class SrpWizCoreLateMixinLoader implements ILateMixinLoader
{
	@Override
	public List<String> getMixinConfigs()
	{
		return Collections.singletonList("mixins.srpwizcore.iandf.json");
	}

	@Override
	public boolean shouldMixinConfigQueue(String mixinConfig)
	{
		return Loader.isModLoaded("iceandfire");
	}
}
