// Stand-in for Minecraft's Player: inventory, attack charge and item cooldowns.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<ItemStack> dropped = new ArrayList<>();
    /**
     * Ticks since the last swing, which the game counts up every tick and sets to 0 as a swing starts.
     */
    public int attackStrengthTicker;
    /**
     * The held item's attack speed: 4 for a bare hand, 1.6 for a sword, 1 for a diamond axe.
     */
    public float attackSpeed = 4.0F;

    public Player(Level level, UUID uuid) {
        super(EntityType.of("player"), level);
        this.uuid = uuid;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public float m_36403_(float adjustTicks) {
        // As the game does: the charge of the swing's delay (20 / attack speed ticks), from 0 to 1.
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + adjustTicks) / (20.0F / attackSpeed)));
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        dropped.add(stack);
    }
}
