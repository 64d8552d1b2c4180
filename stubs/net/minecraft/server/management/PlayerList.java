// Stand-in for Minecraft 1.12.2's PlayerList (stubs/, never in the mod jar).
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();

    public void login(EntityPlayerMP player) {
        players.add(player);
        player.field_70170_p.field_73010_i.add(player);
        System.out.println("[server] " + player.func_70005_c_() + " joined the game (op)");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    /** sendMessage to every player. */
    public void func_148539_a(ITextComponent component) {
        // Minecraft also logs the message on the server console, while this stub only hands it to
        // each player.
        for (EntityPlayerMP player : players) {
            player.func_145747_a(component);
        }
    }

    /** getCurrentPlayerCount. */
    public int func_72394_k() {
        return players.size();
    }

    /** sendPacketToAllPlayersInDimension; the stand-in client keeps no world clock, so it is dropped. */
    public void func_148537_a(Packet packet, int dimension) {
    }
}
