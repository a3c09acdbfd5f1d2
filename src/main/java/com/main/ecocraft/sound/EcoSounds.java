/*
 * Registers the mod's sound events through one deferred register, which register binds to the mod
 * event bus so that KILLED resolves once that bus fires the registry event.
 */
package com.main.ecocraft.sound;

import com.main.ecocraft.EcoCraft;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EcoSounds {
    /**
     * Entries are keyed under the mod's id, so "killed" is registered in the mod's namespace.
     */
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, EcoCraft.MODID);

    /**
     * Played at the player when a raider candidate or ally kills a villager.
     */
    public static final RegistryObject<SoundEvent> KILLED = SOUND_EVENTS.register("killed",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(EcoCraft.MODID, "killed")));

    private EcoSounds() {
    }

    /**
     * Call this while the mod is being constructed, before registry events fire, or KILLED is
     * never bound.
     */
    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
