package com.jaldavel.srpwizcore.mixins.devspeed;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;

/** Intentionally empty mixin on MinecraftServer. */
@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServerDevSpeed {
}
