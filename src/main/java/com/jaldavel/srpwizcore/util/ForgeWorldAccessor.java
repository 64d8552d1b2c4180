package com.jaldavel.srpwizcore.util;

/**
 * Accessor interface for the Forge world object associated with a world.
 */
public interface ForgeWorldAccessor {
    /** Returns the associated Forge world, typed Object; callers cast. */
    Object insanetweaks$getForgeWorld();
}
