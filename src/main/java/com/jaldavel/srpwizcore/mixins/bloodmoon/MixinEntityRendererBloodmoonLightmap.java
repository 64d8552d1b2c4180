/*
 * Injects into EntityRenderer's lightmap update just before its DynamicTexture update call and
 * hands the renderer's lightmap color array to BloodmoonLightmap.apply, so the blood-moon tint is
 * written into the array before that call runs.
 */
package com.jaldavel.srpwizcore.mixins.bloodmoon;

import com.jaldavel.srpwizcore.util.BloodmoonLightmap;

import net.minecraft.client.renderer.EntityRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies the blood-moon red tint to the lightmap colors in updateLightmap,
 *  right before the dynamic lightmap texture is updated. */
@Mixin(EntityRenderer.class)
public abstract class MixinEntityRendererBloodmoonLightmap {

    /**
     * BloodmoonLightmap.apply edits the entries of this array in place and never replaces the
     * array.
     */
    @Shadow(remap = false)
    @Final
    private int[] field_78504_Q;

    /**
     * Both method names are listed and remapping is off, so the injection matches whichever name
     * the runtime class carries.
     */
    @Inject(
        method = {"updateLightmap", "func_78472_g"},
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/texture/DynamicTexture;func_110564_a()V",
            remap = false),
        remap = false)
    private void srpwizcore$bloodmoonLightmap(float partialTicks, CallbackInfo ci) {
        BloodmoonLightmap.apply(field_78504_Q);
    }
}
