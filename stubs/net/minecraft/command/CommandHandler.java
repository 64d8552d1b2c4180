// Stand-in for Minecraft 1.12.2's CommandHandler (stubs/, never in the mod jar): finds the command by name or alias, checks
// permission, runs it and reports its errors as the game does.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

import org.apache.logging.log4j.LogManager;

public class CommandHandler {
    protected final Map<String, ICommand> commands = new HashMap<String, ICommand>();
    private final MinecraftServer server;

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    /** registerCommand. */
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            commands.putIfAbsent(alias, command);
        }
        return command;
    }

    /** executeCommand: 1 when the command ran, else 0. */
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        // Splits on spaces only, with no @a or other selector expansion; Minecraft's handler runs
        // the command once per selected target and returns that count.
        String[] words = rawCommand.trim().replaceFirst("^/", "").split(" +");
        ICommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.notFound"));
        } else if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.permission"));
        } else {
            try {
                command.func_184881_a(server, sender, args);
                return 1;
            } catch (WrongUsageException e) {
                sender.func_145747_a(new TextComponentTranslation("commands.generic.usage",
                        new TextComponentTranslation(e.getMessage(), e.getErrorObjects())));
            } catch (CommandException e) {
                sender.func_145747_a(new TextComponentTranslation(e.getMessage(), e.getErrorObjects()));
            } catch (RuntimeException e) {
                sender.func_145747_a(new TextComponentTranslation("commands.generic.exception"));
                LogManager.getLogger().error("Couldn't process command: " + rawCommand, e);
            }
        }
        return 0;
    }
}
