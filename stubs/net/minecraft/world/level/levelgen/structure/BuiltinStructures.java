// Stand-in for Minecraft's BuiltinStructures: the pillager outpost.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinStructures {
    public static final ResourceKey<Structure> f_209845_ = new ResourceKey<>(new ResourceLocation("pillager_outpost"));

    private BuiltinStructures() {
    }
}
