// Stand-in for Forge's ObfuscationReflectionHelper (stubs/, never in the mod jar).
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    /**
     * Name used unchanged; Forge first remaps SRG names.
     */
    public static Field findField(Class<?> owner, String srgName) {
        try {
            Field field = owner.getDeclaredField(srgName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("no field " + srgName + " in " + owner.getName(), e);
        }
    }
}
