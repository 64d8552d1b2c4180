// Stand-in for Minecraft 1.12.2's WrongUsageException (stubs/, never in the mod jar).
package net.minecraft.command;

/**
 * Minecraft's subclasses SyntaxErrorException, itself a CommandException.
 */
public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... objects) {
        super(message, objects);
    }
}
