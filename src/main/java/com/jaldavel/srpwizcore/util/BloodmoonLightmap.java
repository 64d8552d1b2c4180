/*
 * Resolves the bloodmoon client handler once by reflection and binds four of its public methods to
 * its INSTANCE as method handles. On each apply call while a blood moon is active, every lightmap
 * entry is then rewritten through the red, green and blue manipulators. The flag resolved limits
 * the lookup to one attempt, disabled short-circuits every later call after any failure, and
 * announced limits the info log to a single line.
 */
package com.jaldavel.srpwizcore.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tint-only hook into bloodmoon's ClientBloodmoonHandler.
 *
 * <p>Reflection seam: {@code lumien.bloodmoon.client.ClientBloodmoonHandler} is
 * referenced only as a string, so its absence is a clean soft-skip instead of a
 * classload crash. If resolution or a later call fails, the failure is logged
 * and the hook disables itself for the session.
 */
public final class BloodmoonLightmap {

    private static final Logger LOGGER = LogManager.getLogger("srpwizcore");

    private static final String HANDLER_CLASS = "lumien.bloodmoon.client.ClientBloodmoonHandler";
    /**
     * The (int index, int value) -> int signature shared by the three channel manipulators.
     * invokeExact needs call sites that match it exactly, hence the int casts.
     */
    private static final MethodType CHANNEL = MethodType.methodType(int.class, int.class, int.class);

    private static boolean resolved;
    private static boolean disabled;
    private static boolean announced;

    private static MethodHandle active;
    private static MethodHandle red;
    private static MethodHandle green;
    private static MethodHandle blue;

    private BloodmoonLightmap() {
    }

    /** Post-pass over the packed 0xAARRGGBB lightmap entries while a blood
     *  moon is active. The alpha byte is preserved. */
    public static void apply(int[] colors) {
        if (disabled) {
            return;
        }
        if (!resolved) {
            resolve();
        }
        // disabled is checked again because resolve() may have just set it; a null array is
        // skipped without disabling the hook.
        if (disabled || colors == null) {
            return;
        }
        try {
            // The (boolean) cast makes the call site match the handle type exactly; a mismatch
            // throws and disables the hook.
            if (!(boolean) active.invokeExact()) {
                return;
            }
            for (int i = 0; i < colors.length; ++i) {
                int color = colors[i];
                // Example: 0xFF804020 gives r=128, g=64, b=32. Each manipulator result is clamped
                // to 0..255 and repacked with alpha 0xFF. The index i lets a result depend on the
                // lightmap slot.
                int r = clamp((int) red.invokeExact(i, (color >> 16) & 0xFF));
                int g = clamp((int) green.invokeExact(i, (color >> 8) & 0xFF));
                int b = clamp((int) blue.invokeExact(i, color & 0xFF));
                colors[i] = (color & 0xFF000000) | (r << 16) | (g << 8) | b;
            }
            if (!announced) {
                announced = true;
                LOGGER.info("[srpwizcore] Bloodmoon: blood moon active, red lightmap applied");
            }
        } catch (Throwable t) {
            // Any Throwable disables the hook for good. Entries already rewritten in this pass
            // stay changed.
            disabled = true;
            LOGGER.error("[srpwizcore] Bloodmoon: lightmap hook failed, disabled for this session", t);
        }
    }

    private static int clamp(int channel) {
        if (channel < 0) {
            return 0;
        }
        // For example, 300 becomes 255 and -5 becomes 0, so a shifted channel cannot spill into
        // the neighbouring byte.
        return channel > 255 ? 255 : channel;
    }

    private static void resolve() {
        // Set before the lookup so a failed resolution is not retried on every frame.
        resolved = true;
        try {
            // Initializing the class runs its static setup. If the class is absent, the
            // ClassNotFoundException lands in the catch.
            Class<?> handlerClass = Class.forName(HANDLER_CLASS, true,
                    BloodmoonLightmap.class.getClassLoader());
            Object handler = handlerClass.getField("INSTANCE").get(null);
            if (handler == null) {
                throw new IllegalStateException(HANDLER_CLASS + ".INSTANCE is null");
            }
            // publicLookup only finds public members. bindTo fixes the receiver, so each handle
            // takes only the channel arguments.
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            active = lookup.findVirtual(handlerClass, "isBloodmoonActive",
                    MethodType.methodType(boolean.class)).bindTo(handler);
            red = lookup.findVirtual(handlerClass, "manipulateRed", CHANNEL).bindTo(handler);
            green = lookup.findVirtual(handlerClass, "manipulateGreen", CHANNEL).bindTo(handler);
            blue = lookup.findVirtual(handlerClass, "manipulateBlue", CHANNEL).bindTo(handler);
        } catch (Throwable t) {
            disabled = true;
            LOGGER.error("[srpwizcore] Bloodmoon: could not resolve {} - no red lightmap this session",
                    HANDLER_CLASS, t);
        }
    }
}
