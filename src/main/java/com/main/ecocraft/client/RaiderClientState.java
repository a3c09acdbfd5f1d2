package com.main.ecocraft.client;

import net.minecraft.network.chat.Component;

/**
 * Client copy of the raider state. Each status packet overwrites every field here but a running
 * praise, which only a non-blank praise replaces, and tick() runs the two fades.
 */
public final class RaiderClientState {
    public static boolean candidate;
    public static boolean trusted;
    public static int level;
    public static int exp;
    public static int expToNext;
    public static int kills;
    public static float killFlash;

    public static Component status = Component.m_237119_();
    public static Component praise = Component.m_237119_();
    public static int praiseTicks;

    private RaiderClientState() {
    }

    public static void apply(boolean candidate, boolean trusted, int level, int exp, int expToNext, int kills,
                             Component status, Component praise, boolean triggerFlash) {
        RaiderClientState.candidate = candidate;
        RaiderClientState.trusted = trusted;
        RaiderClientState.level = level;
        RaiderClientState.exp = exp;
        RaiderClientState.expToNext = expToNext;
        RaiderClientState.kills = kills;
        RaiderClientState.status = status;
        if (!praise.getString().isBlank()) {
            // Only a non-blank praise replaces the text and restarts the 80-tick timer. A blank
            // one, as the periodic status sends, leaves any running praise and countdown alone.
            RaiderClientState.praise = praise;
            praiseTicks = 80;
        }
        if (triggerFlash) {
            killFlash = 0.45f;
        }
    }

    public static void tick() {
        if (killFlash > 0.0f) {
            // At 0.028 per tick, a 0.45 flash fades out in 17 ticks. The clamp keeps it from going
            // below zero.
            killFlash = Math.max(0.0f, killFlash - 0.028f);
        }
        if (praiseTicks > 0) {
            praiseTicks--;
            if (praiseTicks == 0) {
                praise = Component.m_237119_();
            }
        }
    }
}
