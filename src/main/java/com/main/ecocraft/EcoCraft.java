/*
 * Serves as the mod's entry point under MODID and holds the shared logger. Constructing it
 * registers sounds on the mod event bus and sets up the network channel.
 */
package com.main.ecocraft;

import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.sound.EcoSounds;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(EcoCraft.MODID)
public final class EcoCraft {
    public static final String MODID = "ecocraft";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EcoCraft() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Sounds attach to the mod event bus fetched above, while EcoNetwork.register takes no bus
        // argument.
        EcoSounds.register(modEventBus);
        EcoNetwork.register();
        LOGGER.info("EcoCraft is loading living-world, combat, and atmosphere systems");
    }
}
