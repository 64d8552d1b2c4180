/*
 * One flag for /whtdiag, copied by SrpWizCore into WhtDiag.ENABLED at pre-init and after each
 * config change.
 */
package com.jaldavel.srpwizcore.config.categories;

import net.minecraftforge.common.config.Config;

/**
 * Settings for the whtcompat diagnostics shown by /whtdiag.
 */
public class WhtcompatCategory
{
	@Config.Comment({
		"Collect whtcompat diagnostics, shown in chat and the log by /whtdiag and cleared by",
		"/whtdiag reset. Read live, no restart needed. Default OFF."
	})
	@Config.Name("Diagnostics: Enabled")
	public boolean diagnosticsEnabled = false;
}
