// Stand-in for Minecraft 1.12.2's ITextComponent (stubs/, never in the mod jar).
package net.minecraft.util.text;

/**
 * Minecraft's interface declares many more methods.
 */
public interface ITextComponent {
    /** getUnformattedText. */
    String func_150260_c();
}
