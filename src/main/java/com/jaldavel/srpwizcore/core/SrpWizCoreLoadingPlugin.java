/*
 * Supplies the dev-speed and blood-moon mixin configs early; every other loading-plugin hook
 * returns empty or null, so the coremod brings no transformer, container, setup class or access
 * transformer of its own. The tests name this class through -Dfml.coreMods.load when they launch
 * the game.
 */
package com.jaldavel.srpwizcore.core;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import zone.rong.mixinbooter.IEarlyMixinLoader;

/**
 * The coremod, named in the jar's manifest: hands the mixin configs that patch Minecraft's own
 * classes to Mixin before those classes load. Their plugins decide whether each applies.
 */
public class SrpWizCoreLoadingPlugin implements IFMLLoadingPlugin, IEarlyMixinLoader
{
	@Override
	public List<String> getMixinConfigs()
	{
		return Arrays.asList("mixins.srpwizcore.devspeed.json", "mixins.srpwizcore.bloodmoon.json");
	}

	@Override
	public String[] getASMTransformerClass()
	{
		return new String[0];
	}

	@Override
	public String getModContainerClass()
	{
		return null;
	}

	@Override
	public String getSetupClass()
	{
		return null;
	}

	@Override
	public void injectData(Map<String, Object> data)
	{
	}

	@Override
	public String getAccessTransformerClass()
	{
		return null;
	}
}
