/*
 * Reworks player melee damage. onAttackEntity cancels swings charged below 0.52, saves the charge
 * and stamps a switch time when the target changes. onLivingHurt then reads that saved state to
 * scale damage and set knockback. Rhythm (repeat hits on one target) and flow (hits just after a
 * switch) are stacks kept in the attacker's persistent data, shared only by these two handlers.
 * onCriticalHit removes the normal critical bonus, so the charge bands here take its place.
 */
package com.main.ecocraft.combat;

import com.main.ecocraft.EcoCraft;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID)
public final class EcoCombatEvents {
    /**
     * onAttackEntity writes ATTACK_STRENGTH and LAST_SWITCH_TICK; onLivingHurt reads both and
     * writes the other four keys.
     */
    private static final String LAST_ATTACK_TICK = "ecocraft_combat_last_attack_tick";
    private static final String LAST_TARGET = "ecocraft_combat_last_target";
    private static final String ATTACK_STRENGTH = "ecocraft_combat_attack_strength";
    private static final String RHYTHM_STACK = "ecocraft_combat_rhythm_stack";
    private static final String FLOW_STACK = "ecocraft_combat_flow_stack";
    private static final String LAST_SWITCH_TICK = "ecocraft_combat_last_switch_tick";

    /**
     * Both windows are compared against differences of m_46467_ values: 18 for repeat hits on one
     * target, 26 after a target switch.
     */
    private static final int RHYTHM_WINDOW = 18;
    private static final int SWITCH_WINDOW = 26;

    private EcoCombatEvents() {
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) {
            return;
        }

        Entity targetEntity = event.getTarget();
        if (!(targetEntity instanceof LivingEntity)) {
            return;
        }

        float strength = player.m_36403_(0.0F);
        // 차지가 부족한 공격은 즉시 취소한다.
        if (strength < 0.52F) {
            event.setCanceled(true);
            return;
        }

        CompoundTag data = player.getPersistentData();
        // The game resets the charge before the hit lands, so onLivingHurt reads the swing's own.
        data.m_128350_(ATTACK_STRENGTH, strength);
        // LAST_TARGET is read here before onLivingHurt overwrites it, so this sees the previous
        // hit's target. A blank stored value never counts as a switch.
        String lastTarget = data.m_128461_(LAST_TARGET);
        String currentTarget = targetEntity.m_20149_();
        if (!lastTarget.isBlank() && !lastTarget.equals(currentTarget)) {
            data.m_128356_(LAST_SWITCH_TICK, player.m_9236_().m_46467_());
        }
    }

    /**
     * With DENY and a modifier of 1.0, no vanilla crit bonus applies; the precise and perfect
     * bands in onLivingHurt replace it.
     */
    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // 기본 크리티컬 판정을 끊는다.
        event.setResult(Event.Result.DENY);
        event.setDamageModifier(1.0F);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().m_5776_()) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (source.m_7640_() != player) {
            return;
        }

        float attackStrength = player.getPersistentData().m_128457_(ATTACK_STRENGTH);
        // 차지가 부족한 공격은 피해를 취소한다.
        if (attackStrength < 0.52F) {
            event.setCanceled(true);
            return;
        }

        CompoundTag data = player.getPersistentData();
        long now = player.m_9236_().m_46467_();
        String targetKey = target.m_20149_();
        String lastTarget = data.m_128461_(LAST_TARGET);

        boolean sameTarget = targetKey.equals(lastTarget);
        // Rhythm starts at 1 and grows by one per same-target hit inside RHYTHM_WINDOW, capped at
        // 6; a gap or a target change resets it to 1.
        int rhythm = 1;
        if (sameTarget && now - data.m_128454_(LAST_ATTACK_TICK) <= RHYTHM_WINDOW) {
            rhythm = Math.min(6, data.m_128451_(RHYTHM_STACK) + 1);
        }

        // Flow stays 0 on same-target hits. On a new target within SWITCH_WINDOW of the stamp from
        // onAttackEntity, it grows to at most 4.
        int flow = 0;
        if (!sameTarget && now - data.m_128454_(LAST_SWITCH_TICK) <= SWITCH_WINDOW) {
            flow = Math.min(4, data.m_128451_(FLOW_STACK) + 1);
        }

        // These are written only after both stacks are computed, because those calculations read
        // the previous values.
        data.m_128356_(LAST_ATTACK_TICK, now);
        data.m_128359_(LAST_TARGET, targetKey);
        data.m_128405_(RHYTHM_STACK, rhythm);
        data.m_128405_(FLOW_STACK, flow);

        boolean preciseHit = attackStrength >= 0.80F && attackStrength < 0.93F;
        boolean perfectHit = attackStrength >= 0.93F;
        // Both angle tests can pass at once: a dot product between -0.48 and -0.46 counts as both
        // side and rear, adding 0.33.
        boolean sideHit = isSideHit(player, target);
        boolean rearHit = isRearHit(player, target);
        boolean plungeHit = player.f_19789_ > 0.75F && !player.m_20096_();
        boolean rushingHit = player.m_20142_() && player.m_20184_().m_165925_() > 0.02D;

        // Example: a perfect hit at charge 1.0 gives 0.66 + 0.54 + 0.28 = 1.48, and rhythm 3 adds
        // 0.12 for 1.60. The lowest allowed charge, 0.52, gives about 0.94 on its own, which
        // reduces damage.
        float multiplier = 0.66F;
        multiplier += attackStrength * 0.54F;
        if (preciseHit) {
            multiplier += 0.18F;
        }
        if (perfectHit) {
            multiplier += 0.28F;
        }
        if (rhythm >= 2) {
            multiplier += 0.06F * (rhythm - 1);
        }
        if (flow > 0) {
            multiplier += 0.05F * flow;
        }
        if (sideHit) {
            multiplier += 0.11F;
        }
        if (rearHit) {
            multiplier += 0.22F;
        }
        if (plungeHit) {
            multiplier += 0.16F;
        }
        if (rushingHit) {
            multiplier += 0.10F;
        }
        if (sameTarget && rhythm >= 5) {
            multiplier += 0.08F;
        }
        event.setAmount(event.getAmount() * multiplier);

        if (target.m_21254_() && attackStrength > 0.78F) {
            pressureShield(target, perfectHit || rearHit);
        }

        // Math.min only ever lowers target.f_19802_, never raising it.
        if (perfectHit || rearHit) {
            target.f_19802_ = Math.min(target.f_19802_, 4);
        } else if (preciseHit) {
            target.f_19802_ = Math.min(target.f_19802_, 7);
        }

        // Knockback is at least 0.215 because rhythm is always at least 1. For example, rhythm 2
        // on a rear hit gives 0.18 + 0.07 + 0.16 = 0.41.
        double knockback = 0.18D;
        knockback += rhythm * 0.035D;
        if (flow > 0) {
            knockback += flow * 0.05D;
        }
        if (sideHit) {
            knockback += 0.08D;
        }
        if (rearHit) {
            knockback += 0.16D;
        }
        if (plungeHit) {
            knockback += 0.14D;
        }
        if (rushingHit) {
            knockback += 0.10D;
        }

        // Only push's x and z parts are used; the vertical value is fixed at 0.10 for plunge hits
        // and 0.03 otherwise.
        Vec3 push = target.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(knockback);
        target.m_5997_(push.f_82479_, plungeHit ? 0.10D : 0.03D, push.f_82481_);
    }

    /**
     * The absolute dot product ignores front versus back, so values under 0.48 mean the attacker
     * is off to either side.
     */
    private static boolean isSideHit(Player attacker, LivingEntity target) {
        Vec3 toAttacker = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        Vec3 look = target.m_20154_().m_82541_();
        double dot = Math.abs(look.m_82526_(toAttacker));
        return dot < 0.48D;
    }

    private static boolean isRearHit(Player attacker, LivingEntity target) {
        Vec3 toAttacker = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        Vec3 look = target.m_20154_().m_82541_();
        // 공격자가 대상의 시선 반대편에 있을 때 후방 타격
        return look.m_82526_(toAttacker) < -0.46D;
    }

    /**
     * A player target also gets a cooldown on Items.f_42740_: 90 for hardBreak, 48 otherwise.
     * Other entities get only m_5810_, and only while m_21211_ holds that item.
     */
    private static void pressureShield(LivingEntity target, boolean hardBreak) {
        if (target instanceof Player blockingPlayer && blockingPlayer.m_21254_()) {
            blockingPlayer.m_5810_();
            blockingPlayer.m_36335_().m_41524_(Items.f_42740_, hardBreak ? 90 : 48);
            return;
        }

        if (target.m_21254_() && target.m_21211_().m_150930_(Items.f_42740_)) {
            target.m_5810_();
        }
    }
}
