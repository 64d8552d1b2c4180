/*
 * Handles the devspeed command, which sets the server tick-rate multiplier and controls the time
 * warp. With no argument or "status" it prints the combined status. "warp" goes to executeWarp,
 * and "reset"/"off" stops any warp and restores x1. A single number, optionally prefixed with x,
 * goes to DevSpeed.set. Tick-rate changes are refused while DevSpeedState.serverHookFired is
 * false, but status, warp and reset are not. Tab completion suggests values by argument position.
 */
package com.jaldavel.srpwizcore.devspeed;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/**
 * Permission level 2 - this changes the game's pace for every player.
 */
public class CommandDevSpeed extends CommandBase {
    @Override
    public String func_71517_b() { return "devspeed"; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/devspeed [0.5-4 | reset] | /devspeed warp <2-200 | off | spawns 0-4>";
    }

    @Override
    public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // The length check comes first, so args[0] is never read from an empty array.
        if (args.length == 0 || "status".equalsIgnoreCase(args[0])) {
            reply(sender, DevSpeed.statusLines(server));
            return;
        }
        if ("warp".equalsIgnoreCase(args[0])) {
            executeWarp(server, sender, args);
            return;
        }
        // Every remaining form takes exactly one argument, so "/devspeed 2 3" throws the usage
        // message.
        if (args.length != 1) throw new WrongUsageException(func_71518_a(sender));
        String arg = args[0];
        if ("reset".equalsIgnoreCase(arg) || "off".equalsIgnoreCase(arg)) {
            // A reset always stops the warp too; when no warp is active, stop only clears the
            // extra spawn passes.
            DevSpeedWarp.stop(server, "reset by " + sender.func_70005_c_());
            // DevSpeed.set runs only when the interval differs from 50 ms, so resetting at x1
            // sends no second broadcast.
            if (DevSpeedState.serverMsPerTick != DevSpeedState.VANILLA_MS_PER_TICK) {
                DevSpeed.set(server, 1.0, sender.func_70005_c_());
            } else {
                reply(sender, "[devspeed] tick rate already normal (x1)");
            }
            return;
        }
        // This check sits after reset, so reset still works when the hook never ran.
        if (!DevSpeedState.serverHookFired) {
            reply(sender, "[devspeed] !! the server tick-loop hook is not active, so the tick rate cannot change " +
                    "(warp still works). See latest.log / cleanmix.log.");
            return;
        }
        // Strips a leading x, so "x2" and "2" match. The length guard leaves a lone "x" for the
        // parser to reject.
        if (arg.length() > 1 && (arg.charAt(0) == 'x' || arg.charAt(0) == 'X')) arg = arg.substring(1);
        // The value is bounded to 0.5..4. msPerTickFor then turns 2.0 into 25 ms per tick and 4.0
        // into 13 ms per tick.
        double multiplier = func_175756_a(arg, DevSpeed.MIN_MULTIPLIER, DevSpeed.MAX_MULTIPLIER);

        DevSpeed.set(server, multiplier, sender.func_70005_c_());
        // At x1 DevSpeed.set schedules no report, so the hint is skipped.
        if (multiplier != 1.0) {
            reply(sender, "[devspeed] measuring - '/devspeed' shows target vs real TPS (auto report in ~6 s)");
        }
    }

    /** /devspeed warp <2-200 | off | spawns <n>> */
    private void executeWarp(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 1) {
            reply(sender, DevSpeedWarp.statusLines());
            return;
        }
        String arg = args[1];
        if ("spawns".equalsIgnoreCase(arg)) {
            // "spawns" needs exactly one value after it, bounded 0..MAX_EXTRA_SPAWN_PASSES.
            if (args.length != 3) throw new WrongUsageException("/devspeed warp spawns <0-4>");
            int passes = func_175764_a(args[2], 0, DevSpeedWarp.MAX_EXTRA_SPAWN_PASSES);
            DevSpeedWarp.setExtraSpawnPasses(server, passes, sender.func_70005_c_());
            return;
        }
        if (args.length != 2) throw new WrongUsageException(func_71518_a(sender));
        // "1" counts as off, because isActive requires a requested warp above 1.
        if ("off".equalsIgnoreCase(arg) || "1".equals(arg) || "reset".equalsIgnoreCase(arg)) {
            if (!DevSpeedWarp.isActive()) {
                reply(sender, "[devspeed] warp is already off");
                return;
            }
            DevSpeedWarp.stop(server, "off by " + sender.func_70005_c_());
            return;
        }
        if (arg.length() > 1 && (arg.charAt(0) == 'x' || arg.charAt(0) == 'X')) arg = arg.substring(1);
        // start maps the request to a coprime step; a request of 10 becomes a step of 11.
        int warp = func_175764_a(arg, DevSpeedWarp.MIN_WARP, DevSpeedWarp.MAX_WARP);
        DevSpeedWarp.start(server, warp, sender.func_70005_c_());
        reply(sender, "[devspeed] warp on - '/devspeed' shows the measured game-clock rate (auto report in ~6 s)");
    }

    /** Sends one plain chat line to the sender. */
    private static void reply(ICommandSender sender, String line) {
        sender.func_145747_a(new TextComponentString(line));
    }

    private static void reply(ICommandSender sender, List<String> lines) {
        // Lines are sent in list order, one chat message each.
        for (String line : lines) reply(sender, line);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, "1", "1.5", "2", "2.5", "3", "4", "0.5", "reset", "status", "warp");
        }
        if (args.length == 2 && "warp".equalsIgnoreCase(args[0])) {
            return func_71530_a(args, "10", "25", "50", "100", "off", "spawns");
        }
        if (args.length == 3 && "spawns".equalsIgnoreCase(args[1])) {
            return func_71530_a(args, "0", "1", "2", "4");
        }
        return Collections.emptyList();
    }
}
