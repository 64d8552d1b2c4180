/*
 * Gates a mixin config on one boolean in the mod's config file. Mixin asks shouldApplyMixin once
 * per mixin; the first call reads the flag with readFlag, logs the result and caches it, so every
 * later mixin of the same plugin gets the same answer and edits to the file count only from the
 * next launch. Subclasses supply the flag name, its default and a label for the log line; the
 * other plugin hooks are empty.
 */
package com.jaldavel.srpwizcore.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies a mixin config only when its boolean flag is on in config/srpwizcore.cfg.
 *
 * <p>Mixins are chosen before Forge loads any config, so the flag is read from the file itself, in
 * Forge's line form {@code B:"<flag name>"=true}, once per plugin. No file, or no such line, gives
 * the default.
 */
public abstract class ConfigFlagMixinPlugin implements IMixinConfigPlugin
{
	/** Relative to the game directory, the working directory of a running game. */
	static final File CONFIG_FILE = new File("config/srpwizcore.cfg");

	protected final Logger logger = LogManager.getLogger("srpwizcore");

	private final String flagName;
	private final boolean defaultValue;
	private final String feature;

	/** Null until the first shouldApplyMixin call; reused for every mixin this plugin gates. */
	private Boolean enabled;

	protected ConfigFlagMixinPlugin(String flagName, boolean defaultValue, String feature)
	{
		this.flagName = flagName;
		this.defaultValue = defaultValue;
		this.feature = feature;
	}

	@Override
	public void onLoad(String mixinPackage)
	{
	}

	@Override
	public String getRefMapperConfig()
	{
		return null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName)
	{
		if (this.enabled == null)
		{
			this.enabled = readFlag(CONFIG_FILE, this.flagName, this.defaultValue);
			this.logger.info("[srpwizcore] {} {} (\"{}\" in {})", this.feature, this.enabled ? "ENABLED" : "disabled",
				this.flagName, CONFIG_FILE.getPath());
		}
		return this.enabled;
	}

	/** The flag's value in {@code file}, or {@code defaultValue} when the file or its line is missing. */
	static boolean readFlag(File file, String flagName, boolean defaultValue)
	{
		// The match ignores which category holds the line, so if the same name appears twice, the
		// first line in the file wins.
		String prefix = "B:\"" + flagName + "\"=";
		if (!file.isFile())
		{
			return defaultValue;
		}
		try
		{
			// Lines are trimmed first, so the indentation Forge writes inside category blocks does
			// not stop the prefix match.
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				String trimmed = line.trim();
				if (trimmed.startsWith(prefix))
				{
					// Boolean.parseBoolean gives true only for "true" in any case; any other value
					// on a line that is present, such as "yes", gives false rather than the
					// default.
					return Boolean.parseBoolean(trimmed.substring(prefix.length()).trim());
				}
			}
		}
		catch (IOException e)
		{
			LogManager.getLogger("srpwizcore").warn("[srpwizcore] cannot read {} ({}) - \"{}\" stays {}", file, e, flagName, defaultValue);
		}
		return defaultValue;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets)
	{
	}

	@Override
	public List<String> getMixins()
	{
		// Null means the plugin adds no mixins beyond those listed in its config.
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo)
	{
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo)
	{
	}
}
