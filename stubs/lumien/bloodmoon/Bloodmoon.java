// Stand-in for the Bloodmoon mod (stubs/, never in the mod jar): its /bloodmoon force|stop, which here turns the client's
// blood moon on and off directly.
package lumien.bloodmoon;

import lumien.bloodmoon.client.ClientBloodmoonHandler;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@Mod(modid = "bloodmoon", name = "Bloodmoon")
public class Bloodmoon {
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandBase() {
            @Override
            public String func_71517_b() {
                return "bloodmoon";
            }

            @Override
            public String func_71518_a(ICommandSender sender) {
                return "/bloodmoon force|stop";
            }

            @Override
            public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
                if (args.length != 1 || !("force".equals(args[0]) || "stop".equals(args[0]))) {
                    throw new WrongUsageException(func_71518_a(sender));
                }
                ClientBloodmoonHandler.INSTANCE.setBloodmoon("force".equals(args[0]));
                sender.func_145747_a(new TextComponentString("force".equals(args[0]) ? "The Bloodmoon is rising..." : "The Bloodmoon has ended"));
            }
        });
    }
}
