package com.jaldavel.srpwizcore.mixins.devspeed;

import com.jaldavel.srpwizcore.devspeed.DevSpeedState;

import net.minecraft.util.Timer;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Shortens the client timer's tick length to the dev-speed override while the
 * timer runs at the default 50 ms per tick.
 */
@Mixin(Timer.class)
public abstract class MixinTimerDevSpeed {

    @Shadow(remap = false)
    private float field_194149_e;

    /** Redirects the read of field_194149_e inside func_74275_a to the
     *  override. clientHookFired records that the hook ran at all. */
    @Redirect(
        method = "func_74275_a",
        at = @At(value = "FIELD", opcode = Opcodes.GETFIELD,
                 target = "Lnet/minecraft/util/Timer;field_194149_e:F"),
        remap = false,
        require = 0)
    private float srpwizcore$devSpeedTickLength(Timer self) {
        // Set before the override check, so it records that the redirect ran even with no override
        // active. With require = 0 a missing target fails silently, and this flag shows whether
        // the hook ran.
        DevSpeedState.clientHookFired = true;
        // A value of 0 or less means no override.
        float override = DevSpeedState.clientMsPerTick;
        float ownValue = field_194149_e;
        // Only the base tick is replaced - a timer already at another rate
        // (ownValue != 50) keeps its own rate.
        return (override > 0f && ownValue == DevSpeedState.VANILLA_MS_PER_TICK) ? override : ownValue;
    }
}
