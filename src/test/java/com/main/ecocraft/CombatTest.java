/*
 * Exercises the server combat handlers by replaying a melee swing as a chain of Forge events, then
 * reading the hurt amount and the invulnerability, knockback and shield state left on the target.
 * Charge is set through attackStrengthTicker against a full charge of 20 ticks. Game time is set
 * for each swing because the rhythm bonus compares the times of swings. Every expected damage
 * starts from a base of 10, with a vanilla crit modifier of 1.5 offered.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class CombatTest {
    /**
     * A pillager 2 blocks in front of the attacker, facing it unless turned by yRot.
     */
    private static Pillager target(Game game, float yRot) {
        // The target spawns at z 2 while the attacker stands at the origin; f_19802_ starts at 20
        // so the tests can see what value a hit leaves.
        Pillager target = game.spawn(new Pillager(game.level), 0.0D, 2.0D);
        target.yRot = yRot;
        target.f_19802_ = 20;
        return target;
    }

    /**
     * Swings as Player.attack does, with a diamond axe (20 ticks to full charge) at this charge:
     * AttackEntityEvent, the charge reset, CriticalHitEvent, then the target's LivingHurtEvent.
     */
    private static float hurt(Game game, LivingEntity target, float strength, long time) {
        // Game time is set before any event so that rhythm timing sees this swing's time.
        game.level.gameTime = time;
        game.player.attackSpeed = 1.0F;
        // The ticker is charge times 20, rounded: 0.6 gives 12, 0.85 gives 17 and 1.0 gives 20.
        game.player.attackStrengthTicker = Math.round(strength * 20.0F);
        // A cancelled attack event means the swing was refused, and -1 marks that no damage was
        // dealt.
        if (Game.post(new AttackEntityEvent(game.player, target))) {
            return -1.0F;
        }
        // Resetting the ticker here matches Player.attack, so the handlers after this point cannot
        // read the charge from the ticker.
        game.player.attackStrengthTicker = 0;
        Game.post(new CriticalHitEvent(game.player, 1.5F));
        // The player is both the direct and the causing entity, which marks this as a melee hit,
        // unlike the arrow case.
        LivingHurtEvent event = new LivingHurtEvent(target, new DamageSource(game.player, game.player), 10.0F);
        return Game.post(event) ? -1.0F : event.getAmount();
    }

    @Test
    void weakSwingsAreCancelledVanillaCritsDeniedAndArrowsPass() {
        Game game = new Game();
        Pillager target = target(game, 180.0F);
        game.player.attackSpeed = 1.0F;
        // 8 of 20 ticks is too little charge, so the attack event is cancelled.
        game.player.attackStrengthTicker = 8;
        assertTrue(Game.post(new AttackEntityEvent(game.player, target)));
        CriticalHitEvent crit = new CriticalHitEvent(game.player, 1.5F);
        Game.post(crit);
        // Vanilla crits are denied outright and their modifier is reset to 1.0.
        assertEquals(Event.Result.DENY, crit.getResult());
        assertEquals(1.0F, crit.getDamageModifier());
        // A source whose direct entity is an arrow passes through unchanged at 10, so the melee
        // rules leave projectiles alone.
        LivingHurtEvent arrow = new LivingHurtEvent(target, new DamageSource(new Entity(EntityType.of("arrow"), game.level), game.player), 10.0F);
        assertFalse(Game.post(arrow));
        assertEquals(10.0F, arrow.getAmount());
    }

    @Test
    void chargeBandsSetDamageInvulnerabilityAndKnockback() {
        Game plain = new Game();
        Pillager plainTarget = target(plain, 180.0F);
        // A 0.6 charge gives 9.84, leaves f_19802_ at 20 and pushes the target back along +z at
        // 0.215 with a lift of 0.03.
        assertEquals(9.84F, hurt(plain, plainTarget, 0.6F, 1000L), 1.0E-4F);
        assertEquals(20, plainTarget.f_19802_);
        assertEquals(List.of(0.0D, 0.03D, 0.215D), List.of(plainTarget.deltaMovement.f_82479_, plainTarget.deltaMovement.f_82480_,
                Math.round(plainTarget.deltaMovement.f_82481_ * 1000.0D) / 1000.0D));

        Game precise = new Game();
        Pillager preciseTarget = target(precise, 180.0F);
        // Charges of 0.85 and 1.0 give 12.99 and 14.8 and cut f_19802_ to 7 and 4.
        assertEquals(12.99F, hurt(precise, preciseTarget, 0.85F, 1000L), 1.0E-4F);
        assertEquals(7, preciseTarget.f_19802_);

        Game perfect = new Game();
        Pillager perfectTarget = target(perfect, 180.0F);
        assertEquals(14.8F, hurt(perfect, perfectTarget, 1.0F, 1000L), 1.0E-4F);
        assertEquals(4, perfectTarget.f_19802_);
    }

    @Test
    void rhythmBuildsWithinItsWindowAndFlowAfterASwitch() {
        Game game = new Game();
        Pillager first = target(game, 180.0F);
        hurt(game, first, 1.0F, 1000L);
        // A second full swing 18 ticks later earns 15.4, while one 19 ticks after that falls
        // outside the window and gets 14.8 again.
        assertEquals(15.4F, hurt(game, first, 1.0F, 1018L), 1.0E-4F);
        assertEquals(14.8F, hurt(game, first, 1.0F, 1037L), 1.0E-4F);

        Pillager second = target(game, 180.0F);
        // Switching to a new target 3 ticks later gives 15.3, less than the rhythm bonus.
        assertEquals(15.3F, hurt(game, second, 1.0F, 1040L), 1.0E-4F);
    }

    @Test
    void sideAndRearHitsAddTheirBonus() {
        Game rear = new Game();
        // yRot 0 turns the pillager away from the attacker, so the hit lands from the rear for
        // 17.0; yRot 90 exposes its side for 15.9.
        assertEquals(17.0F, hurt(rear, target(rear, 0.0F), 1.0F, 1000L), 1.0E-4F);
        Game side = new Game();
        assertEquals(15.9F, hurt(side, target(side, 90.0F), 1.0F, 1000L), 1.0E-4F);
    }

    @Test
    void strongHitsBreakAShieldGuard() {
        Game game = new Game();
        // The blocker is a ServerPlayer, so a broken guard shows up as an item cooldown that can
        // be read.
        ServerPlayer blocker = game.spawn(new ServerPlayer(game.server, game.level, UUID.randomUUID()), 0.0D, 2.0D);
        blocker.yRot = 180.0F;
        blocker.useItem = new ItemStack(Items.f_42740_);
        // A 0.85 charge stops m_21254_ and puts a 48-tick cooldown on Items.f_42740_.
        hurt(game, blocker, 0.85F, 1000L);
        assertFalse(blocker.m_21254_());
        assertEquals(48, blocker.m_36335_().ticks.get(Items.f_42740_));

        // A mob holding the same item loses its guard as well; this swing is at time 2000, far
        // from the first one.
        Pillager guard = target(game, 180.0F);
        guard.useItem = new ItemStack(Items.f_42740_);
        hurt(game, guard, 0.85F, 2000L);
        assertFalse(guard.m_21254_());
    }
}
