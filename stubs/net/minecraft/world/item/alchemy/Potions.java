// Stand-in for Minecraft's Potions: the potion that the mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Potions {
    public static final Potion f_43587_ = ForgeRegistries.POTIONS.getValue(new ResourceLocation("regeneration"));

    private Potions() {
    }
}
