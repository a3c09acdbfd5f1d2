// Stand-in for Minecraft's Enchantments: the enchantments that the mod names.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44959_ = new Enchantment();
    public static final Enchantment f_44960_ = new Enchantment();
    public static final Enchantment f_44977_ = new Enchantment();

    private Enchantments() {
    }
}
