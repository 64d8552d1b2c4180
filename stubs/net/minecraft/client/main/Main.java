// Stand-in for Minecraft 1.12.2's client main (stubs/, never in the mod jar): a singleplayer game with no window. It loads the
// mods, starts the integrated server with one op player, and reads a console on standard input:
//   /<command>             chat: the client's commands first, then the server's
//   inventory <x> <y>      open the inventory with the mouse at x y, draw one frame, close it
//   frame                  draw one frame: timer update (over 100 ms) and lightmap update
//   reload                 F3+T
//   config <category> <name> <value>   what the in-game config screen does
//   mausoleum <x> <y> <z>  Ice and Fire's mausoleum generator at that spot
//   quit                   (or the end of input) stop the server and the game
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.alexthe666.iceandfire.structures.WorldGenMausoleum;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft();
        Loader.instance().loadMods();
        Loader.instance().post(new FMLPreInitializationEvent());
        mc.func_110436_a();
        Loader.instance().post(new FMLInitializationEvent());
        mc.func_110436_a();
        mc.field_71439_g = new EntityPlayerSP("Dev");
        MinecraftServer server = new MinecraftServer();
        server.func_71256_s();
        System.out.println("[console] ready");

        // Commands come from standard input here, whereas Minecraft's Main only reads launch
        // options and runs the windowed game loop.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !"quit".equals(line.trim()); ) {
            List<String> words = new ArrayList<String>();
            for (Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line); m.find(); ) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (words.isEmpty()) {
                continue;
            }
            String word = words.get(0);
            if (word.startsWith("/")) {
                String chat = line.trim();
                // When the client handler returns 0, the line runs on the server thread as the
                // first listed player, where Minecraft's client would send it to the server in a
                // chat packet.
                if (ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, chat) == 0) {
                    server.func_152344_a(() -> server.func_71187_D().func_71556_a(server.func_184103_al().func_181057_v().get(0), chat)).get();
                }
            } else if ("inventory".equals(word) && words.size() == 3) {
                int x = Integer.parseInt(words.get(1));
                int y = Integer.parseInt(words.get(2));
                InventoryEffectRenderer gui = new InventoryEffectRenderer();
                gui.func_146280_a(mc, 427, 240);
                gui.func_73863_a(x, y, 0F);
                MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(gui, x, y));
                System.out.println("[console] inventory closed");
            } else if ("frame".equals(word)) {
                mc.field_71428_T.func_74275_a();
                long start = mc.field_71428_T.field_74277_g;
                Thread.sleep(100L);
                mc.field_71428_T.func_74275_a();
                long elapsed = mc.field_71428_T.field_74277_g - start;
                System.out.printf("[frame] timer: %d ms = %.2f ticks (%.1f ms per tick)%n", elapsed,
                        mc.field_71428_T.field_194148_c, elapsed / mc.field_71428_T.field_194148_c);
                mc.field_71460_t.func_78472_g(0F);
            } else if ("reload".equals(word)) {
                mc.func_110436_a();
                System.out.println("[console] resources reloaded");
            } else if ("config".equals(word) && words.size() == 4) {
                String modid = ConfigManager.set(words.get(1), words.get(2), words.get(3));
                if (modid == null) {
                    System.out.println("[console] no such setting: " + words.get(1) + " / " + words.get(2));
                } else {
                    MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(modid));
                    System.out.println("[console] " + modid + " config saved: " + words.get(2) + " = " + words.get(3));
                }
            } else if ("mausoleum".equals(word) && words.size() == 4) {
                BlockPos pos = new BlockPos(Integer.parseInt(words.get(1)), Integer.parseInt(words.get(2)), Integer.parseInt(words.get(3)));
                server.func_152344_a(() -> System.out.println("[iceandfire] mausoleum at " + pos + ": "
                        + (new WorldGenMausoleum(EnumFacing.NORTH).func_180709_b(server.func_71218_a(0), new Random(), pos)
                        ? "generated" : "refused"))).get();
            } else {
                System.out.println("[console] unknown: " + line);
            }
        }
        server.func_71263_m();
        System.out.println("[console] game closed");
        System.exit(0);
    }
}
