// Stand-in for Forge's ClientCommandHandler (stubs/, never in the mod jar): answers 0 for a command it does not hold, so the
// line goes on to the server.
package net.minecraftforge.client;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler extends CommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private ClientCommandHandler() {
        super(null);
    }

    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        if (!commands.containsKey(rawCommand.trim().replaceFirst("^/", "").split(" +")[0])) {
            return 0;
        }
        super.func_71556_a(sender, rawCommand);
        return 1;
    }
}
