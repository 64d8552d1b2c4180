/*
 * Registers a /whtdiag server command: given "reset" it calls WhtDiag.reset() and confirms in
 * chat, otherwise it sends each line of WhtDiag.render() to the sender and then calls
 * WhtDiag.dumpToLog().
 */
package com.jaldavel.srpwizcore.whtcompat;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/** /whtdiag [dump|reset] — see {@link WhtDiag}. OP level 2. */
public class CommandWhtDiag extends CommandBase {

    @Override
    public String func_71517_b() {
        return "whtdiag";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/whtdiag [dump|reset]";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("whtdiag");
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Only the first argument counts and it is lowercased, so "RESET" also resets, while no
        // argument or any other word, e.g. "/whtdiag foo", falls through to the dump path.
        String sub = args.length == 0 ? "dump" : args[0].toLowerCase();
        if ("reset".equals(sub)) {
            WhtDiag.reset();
            sender.func_145747_a(new TextComponentString("whtdiag: counters cleared"));
            return;
        }
        // Warn when diagnostics are off, but still dump whatever has been collected.
        if (!WhtDiag.ENABLED) {
            sender.func_145747_a(new TextComponentString("whtdiag is OFF - turn it on under Mods > SRP Wiz Core > Config > whtcompat > Diagnostics: Enabled. Editing srpwizcore.cfg on disk while the game is running does nothing."));
        }
        for (String line : WhtDiag.render()) {
            sender.func_145747_a(new TextComponentString(line));
        }
        // Runs after the chat lines on every non-reset call, including when ENABLED is false.
        WhtDiag.dumpToLog();
    }
}
