// Stand-in for Forge's SideOnly (stubs/, never in the mod jar): a marker only.
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Nothing is stripped in this stub; Forge removes members marked for the other side as classes
 * load.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {
    Side value();
}
