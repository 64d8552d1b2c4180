// Stand-in for Minecraft 1.12.2's /effect (stubs/, never in the mod jar): /effect <player> <effect> [seconds] [amplifier].
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class CommandEffect extends CommandBase {
    @Override
    public String func_71517_b() {
        return "effect";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.effect.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // No "clear" form or hideParticles argument, unlike Minecraft's /effect.
        if (args.length < 2) {
            throw new WrongUsageException("commands.effect.usage");
        }
        EntityPlayerMP player = null;
        for (EntityPlayerMP candidate : server.func_184103_al().func_181057_v()) {
            // "@p" matches every player here and the last one wins; Minecraft's selector picks the
            // nearest.
            if (candidate.func_70005_c_().equals(args[0]) || "@p".equals(args[0])) {
                player = candidate;
            }
        }
        if (player == null) {
            throw new CommandException("commands.generic.player.notFound", args[0]);
        }
        Potion potion = ForgeRegistries.POTIONS.getValue(new ResourceLocation(args[1]));
        if (potion == null) {
            throw new CommandException("commands.effect.notFound", args[1]);
        }
        int seconds = args.length > 2 ? func_175764_a(args[2], 0, 1000000) : 30;
        int amplifier = args.length > 3 ? func_175764_a(args[3], 0, 255) : 0;
        player.func_70690_d(new PotionEffect(potion, seconds * 20, amplifier));
        sender.func_145747_a(new TextComponentTranslation("commands.effect.success",
                new TextComponentTranslation(potion.func_76393_a()), amplifier, player.func_70005_c_(), seconds));
    }
}
