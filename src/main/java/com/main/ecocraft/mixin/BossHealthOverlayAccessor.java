package com.main.ecocraft.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the boss bars that BossHealthOverlay keeps private, so QuestOverlay can rename a raid's bar.
 */
@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    @Accessor(value = "f_93699_", remap = false)
    Map<UUID, LerpingBossEvent> ecocraft$getEvents();
}
