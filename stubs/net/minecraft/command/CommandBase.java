// Stand-in for Minecraft 1.12.2's CommandBase (stubs/, never in the mod jar).
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    /** getRequiredPermissionLevel. */
    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        return Collections.emptyList();
    }

    /** getListOfStringsMatchingLastWord. */
    public static List<String> func_71530_a(String[] args, String... candidates) {
        String last = args[args.length - 1].toLowerCase();
        List<String> matches = new ArrayList<String>();
        for (String candidate : candidates) {
            if (candidate.toLowerCase().startsWith(last)) {
                matches.add(candidate);
            }
        }
        return matches;
    }

    /** parseInt with bounds. */
    public static int func_175764_a(String input, int min, int max) throws CommandException {
        try {
            return (int) bounded(Integer.parseInt(input), min, max);
        } catch (NumberFormatException e) {
            // Throws a plain CommandException where Minecraft throws its subclass
            // NumberInvalidException.
            throw new CommandException("commands.generic.num.invalid", input);
        }
    }

    /** parseDouble with bounds. */
    public static double func_175756_a(String input, double min, double max) throws CommandException {
        try {
            double value = Double.parseDouble(input);
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new NumberFormatException(input);
            }
            return bounded(value, min, max);
        } catch (NumberFormatException e) {
            throw new CommandException("commands.generic.num.invalid", input);
        }
    }

    private static double bounded(double value, double min, double max) throws CommandException {
        if (value < min) {
            // These also throw a plain CommandException rather than NumberInvalidException.
            throw new CommandException("commands.generic.num.tooSmall", format(value), format(min));
        }
        if (value > max) {
            throw new CommandException("commands.generic.num.tooBig", format(value), format(max));
        }
        return value;
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
