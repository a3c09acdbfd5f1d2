// Stand-in for Minecraft's LivingEntity: movement input, effects and the items in hand.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    public ItemStack mainHand = ItemStack.f_41583_;
    public ItemStack useItem = ItemStack.f_41583_;
    public float f_20900_;
    public float f_20902_;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand always gives an empty stack here, unlike Minecraft, which returns the item
        // held in that hand.
        return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.f_41583_;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public boolean m_21254_() {
        return useItem.m_150930_(Items.f_42740_);
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
    }
}
