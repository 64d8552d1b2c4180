/*
 * Wires the mod into Forge's lifecycle: pre-init registers the network channel and copies the
 * whtcompat flag, init starts the effect panel on the client only, and server start keeps the
 * server, registers the commands and calls DevSpeed.onServerStart. While the server runs, the
 * start phase of each tick drives DevSpeed and then DevSpeedWarp, and each login is sent
 * DevSpeed's state. Stopping the server or unloading dimension 0 ends both through stopDevSpeed. A
 * config edit re-syncs the settings and refreshes WhtDiag.ENABLED, which is a copy kept up to date
 * by hand.
 */
package com.jaldavel.srpwizcore;

import com.jaldavel.srpwizcore.config.SrpWizCoreConfig;
import com.jaldavel.srpwizcore.devspeed.CommandDevSpeed;
import com.jaldavel.srpwizcore.devspeed.DevSpeed;
import com.jaldavel.srpwizcore.devspeed.DevSpeedWarp;
import com.jaldavel.srpwizcore.effectpanel.EffectPanelClient;
import com.jaldavel.srpwizcore.network.SrpWizCoreNetwork;
import com.jaldavel.srpwizcore.whtcompat.CommandWhtDiag;
import com.jaldavel.srpwizcore.whtcompat.WhtDiag;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod: joins the network channel, the client's effect panel, the server commands and the
 * dev-speed tick hooks to the game's lifecycle.
 */
@Mod(modid = SrpWizCore.MODID, name = "SRP Wiz Core")
@Mod.EventBusSubscriber(modid = SrpWizCore.MODID)
public class SrpWizCore {

    public static final String MODID = "srpwizcore";

    public static final Logger LOGGER = LogManager.getLogger(MODID);

    /** The running server, from server start to server stop; the tick event does not carry it. */
    private static MinecraftServer server;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        SrpWizCoreNetwork.register();
        // WhtDiag.ENABLED is a plain copy of the setting, so it is set here and set again after
        // every sync in onConfigChanged.
        WhtDiag.ENABLED = SrpWizCoreConfig.whtcompat.diagnosticsEnabled;
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        if (event.getSide().isClient()) {
            EffectPanelClient.init();
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        server = event.getServer();
        event.registerServerCommand(new CommandWhtDiag());
        // Checked once per server start: turning the setting on later leaves /devspeed
        // unregistered until the next start, although onServerTick reads the flag every tick.
        if (SrpWizCoreConfig.devSpeed.enabled) {
            event.registerServerCommand(new CommandDevSpeed());
        }
        DevSpeed.onServerStart();
    }

    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent event) {
        stopDevSpeed("server stopped");
        // Cleared after stopDevSpeed, so any tick that still arrives skips the dev-speed hooks
        // through the null check in onServerTick.
        server = null;
    }

    /** Start phase, so the warp's clock step lands before the normal tick adds its own. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START && SrpWizCoreConfig.devSpeed.enabled && server != null) {
            DevSpeed.onServerTick(server);
            DevSpeedWarp.onServerTick(server);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            DevSpeed.syncTo((EntityPlayerMP) event.player);
        }
    }

    @SubscribeEvent
    public static void onWorldUnload(WorldEvent.Unload event) {
        // Only dimension 0 counts; other dimensions unloading leave the speed and the warp
        // running. On a normal quit this runs before serverStopped, so the reason logged is
        // "overworld unload".
        if (event.getWorld() instanceof WorldServer && event.getWorld().field_73011_w.getDimension() == 0) {
            stopDevSpeed("overworld unload");
        }
    }

    @SubscribeEvent
    public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
        if (MODID.equals(event.getModID())) {
            // Sync first, so the copy below reads the edited value and not the old one.
            ConfigManager.sync(MODID, Config.Type.INSTANCE);
            WhtDiag.ENABLED = SrpWizCoreConfig.whtcompat.diagnosticsEnabled;
        }
    }

    /** The speed and the warp are never saved: both end with the server or its overworld. */
    private static void stopDevSpeed(String why) {
        DevSpeedWarp.stop(null, why);
        DevSpeed.reset(null, why);
    }
}
