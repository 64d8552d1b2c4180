// Stand-in for Minecraft 1.12.2's ICommandSender (stubs/, never in the mod jar).
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

/**
 * Minecraft's declares many more, such as getEntityWorld.
 */
public interface ICommandSender {
    /** getName. */
    String func_70005_c_();

    /** sendMessage. */
    void func_145747_a(ITextComponent component);

    /** canUseCommand. */
    boolean func_70003_b(int permLevel, String commandName);
}
