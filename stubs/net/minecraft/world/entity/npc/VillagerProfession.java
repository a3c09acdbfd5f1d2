// Stand-in for Minecraft's VillagerProfession: registered by id.
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class VillagerProfession {
    public static final VillagerProfession f_35585_ = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation("none"));
    public static final VillagerProfession f_35596_ = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation("nitwit"));

    @Override
    public String toString() {
        // Minecraft's toString gives the bare profession name, not the registry key.
        return ForgeRegistries.VILLAGER_PROFESSIONS.getKey(this).toString();
    }
}
