// Stand-in for Minecraft's Items: the vanilla items that the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = get("air");
    public static final Item f_42717_ = get("crossbow");
    public static final Item f_220219_ = get("goat_horn");
    public static final Item f_42740_ = get("shield");
    public static final Item f_42616_ = get("emerald");
    public static final Item f_42405_ = get("wheat");
    public static final Item f_42129_ = get("hay_block");
    public static final Item f_42589_ = get("potion");
    public static final Item f_42747_ = get("totem_of_undying");
    public static final Item f_42437_ = get("enchanted_golden_apple");
    public static final Item f_42391_ = get("diamond_axe");
    public static final Item f_42386_ = get("iron_axe");

    private Items() {
    }

    private static Item get(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }
}
