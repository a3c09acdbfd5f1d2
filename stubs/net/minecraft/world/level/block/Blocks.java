// Stand-in for Minecraft's Blocks: the vanilla blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = get("air");
    public static final Block f_49990_ = get("water");
    public static final Block f_50034_ = get("grass");
    public static final Block f_50035_ = get("fern");
    public static final Block f_50079_ = get("mossy_cobblestone");
    public static final Block f_50222_ = get("stone_bricks");
    public static final Block f_50223_ = get("mossy_stone_bricks");
    public static final Block f_50440_ = get("grass_block");
    public static final Block f_50493_ = get("dirt");
    public static final Block f_50546_ = get("coarse_dirt");
    public static final Block f_50652_ = get("cobblestone");
    public static final Block f_152541_ = get("azalea");
    public static final Block f_152542_ = get("flowering_azalea");
    public static final Block f_152543_ = get("moss_carpet");
    public static final Block f_152544_ = get("moss_block");
    public static final Block f_152549_ = get("rooted_dirt");

    private Blocks() {
    }

    private static Block get(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }
}
