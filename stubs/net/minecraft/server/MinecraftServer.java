// Stand-in for Minecraft 1.12.2's integrated server (stubs/, never in the mod jar): a plain fixed-step tick loop with the tick
// length 50L in the four places a 1.12.2 loop has it; each tick posts the server tick events, runs the
// queued commands, ticks the worlds' clocks and fills the tick-time array. One op player logs in.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import net.minecraft.command.CommandEffect;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.CommandSetBlock;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.DerivedWorldInfo;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MinecraftServer implements Runnable {
    private static final Logger LOGGER = LogManager.getLogger();
    /** tickTimeArray: nanoseconds of the last 100 ticks. */
    public final long[] field_71311_j = new long[100];
    private final CommandHandler commandManager = new CommandHandler(this);
    private final PlayerList playerList = new PlayerList();
    private final Queue<FutureTask<?>> tasks = new ConcurrentLinkedQueue<FutureTask<?>>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Thread thread = new Thread(this, "Server thread");
    private volatile boolean serverRunning = true;
    private long timeOfLastWarning;
    private int tickCounter;

    public MinecraftServer() {
        commandManager.func_71560_a(new CommandEffect());
        commandManager.func_71560_a(new CommandSetBlock());
    }

    /** startServerThread; returns once the player is in. */
    public void func_71256_s() throws InterruptedException {
        thread.start();
        started.await();
    }

    /** initiateShutdown, then waits for the loop to end. */
    public void func_71263_m() throws InterruptedException {
        serverRunning = false;
        thread.join();
    }

    @Override
    public void run() {
        try {
            WorldServer overworld = new WorldServer(this, 0, new WorldInfo());
            new WorldServer(this, -1, new DerivedWorldInfo(overworld.func_72912_H()));
            Loader.instance().post(new FMLServerStartingEvent(this));
            LOGGER.info("Done! The integrated server is running");
            playerList.login(new EntityPlayerMP(overworld, "Dev"));
            started.countDown();
            long i = func_130071_aq();
            long j = 0L;
            while (serverRunning) {
                long k = func_130071_aq();
                long l = k - i;
                // This stub has no check for the clock running backwards, which Minecraft's loop
                // logs and clamps to zero.
                if (l > 2000L && i - timeOfLastWarning >= 15000L) {
                    LOGGER.warn("Can't keep up! Running {}ms or {} ticks behind", l, l / 50L);
                    l = 2000L;
                    timeOfLastWarning = i;
                }
                j += l;
                i = k;
                // Unlike Minecraft, there is no single-tick path for when every player is asleep.
                while (j > 50L) {
                    j -= 50L;
                    tick();
                }
                Thread.sleep(Math.max(1L, 50L - j));
            }
        } catch (InterruptedException e) {
            LOGGER.error("Server loop interrupted", e);
        } finally {
            for (WorldServer world : DimensionManager.getWorlds()) {
                MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
                DimensionManager.setWorld(world.field_73011_w.getDimension(), null);
            }
            Loader.instance().post(new FMLServerStoppedEvent());
            LOGGER.info("Stopped the integrated server");
            started.countDown();
        }
    }

    private void tick() {
        long start = System.nanoTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (FutureTask<?> task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        for (WorldServer world : DimensionManager.getWorlds()) {
            world.func_72835_b();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        field_71311_j[tickCounter++ % 100] = System.nanoTime() - start;
    }

    /** addScheduledTask: runs on the server thread at the next tick. */
    public Future<?> func_152344_a(Runnable task) {
        FutureTask<Object> future = new FutureTask<Object>(task, null);
        tasks.add(future);
        return future;
    }

    /** getCurrentTimeMillis. */
    public static long func_130071_aq() {
        // Minecraft reads System.currentTimeMillis here, while this stub derives milliseconds from
        // nanoTime.
        return System.nanoTime() / 1000000L;
    }

    /** getCommandManager. */
    public CommandHandler func_71187_D() {
        return commandManager;
    }

    /** getWorld(dimension). */
    public WorldServer func_71218_a(int dimension) {
        return DimensionManager.getWorld(dimension);
    }

    /** getPlayerList. */
    public PlayerList func_184103_al() {
        return playerList;
    }

    /** getCanSpawnAnimals. */
    public boolean func_71268_U() {
        // Fixed to true in this stub, while Minecraft returns a field set from the server
        // settings.
        return true;
    }

    /** getCanSpawnNPCs. */
    public boolean func_71193_K() {
        return true;
    }
}
