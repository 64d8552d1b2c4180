package com.jaldavel.srpwizcore.config.categories;

import net.minecraftforge.common.config.Config;

/**
 * Settings for Ice and Fire's world generation, read by IandfMausoleumGuard.
 */
public class IandfWorldgenCategory
{
	/**
	 * Read on every foundation check, so a change applies from the next mausoleum attempt.
	 */
	@Config.Comment({
		"Foundation tolerance for Ice and Fire's mausoleum. The four edge midpoints around the spot",
		"are sampled; below each one an opaque block must be found within 1 + this many blocks.",
		"A mausoleum block found while probing refuses the spot. 0 keeps Ice and Fire's original",
		"check. Read live, no restart needed. Default 0."
	})
	@Config.Name("Mausoleum Foundation Tolerance")
	@Config.RangeInt(min = 0, max = 16)
	public int mausoleumFoundationTolerance = 0;
}
