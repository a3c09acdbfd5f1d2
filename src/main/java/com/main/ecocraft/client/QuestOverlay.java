/*
 * Draws the quest panel, the quest prompt, the raider status box, a praise line and a kill flash
 * over the HUD once per frame, right after the crosshair layer, reading QuestClientState and
 * RaiderClientState. The same pass renames a lost raid's boss bar for trusted raiders. A client
 * tick listener calls RaiderClientState.tick at END; apart from the boss bar rename, the render
 * code only reads state.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.EcoCraft;
import com.main.ecocraft.mixin.BossHealthOverlayAccessor;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID, value = Dist.CLIENT)
public final class QuestOverlay {
    private QuestOverlay() {
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires for every overlay layer, and filtering to the crosshair makes the whole HUD
        // draw only once per frame.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // When f_91066_.f_92062_ is set, nothing is drawn and the boss bar rename below is skipped
        // as well.
        if (mc.f_91066_.f_92062_) {
            return;
        }

        int x = 10;
        int y = 12;

        if (QuestClientState.hasQuest) {
            // The height covers the title, 12 px per objective, and the reward and hint lines.
            // Three objectives give 32 + 36 + 24 = 92, so the backdrop spans x 6 to 248 and y 8 to
            // 104.
            int panelHeight = 32 + (QuestClientState.objectives.size() * 12) + 24;
            event.getGuiGraphics().m_280509_(x - 4, y - 4, x + 238, y + panelHeight, 0x66000000);
            event.getGuiGraphics().m_280614_(mc.f_91062_, QuestClientState.title, x, y, 0xE9F7E7, false);
            int textY = y + 12;
            for (Component objective : QuestClientState.objectives) {
                event.getGuiGraphics().m_280614_(mc.f_91062_, objective, x, textY, 0xCFE4CF, false);
                textY += 12;
            }
            // After the loop, textY sits just below the last objective. With three objectives it
            // is 60, which puts the reward at 62 and the refuse hint at 74.
            event.getGuiGraphics().m_280614_(mc.f_91062_, QuestClientState.reward, x, textY + 2, 0x9FE3FF, false);
            event.getGuiGraphics().m_280614_(
                mc.f_91062_,
                Component.m_237115_("overlay.ecocraft.refuse_hint"),
                x,
                textY + 14,
                0xFFB3B3,
                false
            );
        }

        if (!QuestClientState.prompt.getString().isBlank()) {
            int width = mc.f_91062_.m_92852_(QuestClientState.prompt);
            // px halves the gap between m_85445_ and the text width, so 400 and 100 give 150. py
            // sits 18 px below half of m_85446_.
            int px = (event.getWindow().m_85445_() - width) / 2;
            int py = event.getWindow().m_85446_() / 2 + 18;
            event.getGuiGraphics().m_280509_(px - 6, py - 4, px + width + 6, py + 10, 0x55000000);
            event.getGuiGraphics().m_280614_(mc.f_91062_, QuestClientState.prompt, px, py, 0xF1F8C9, false);
        }

        renderRaiderHud(event, mc);

        // Praise is drawn only while praiseTicks is positive and the text is non-blank. It is
        // right-aligned 16 px from the m_85445_ edge at y 54, below the raider box.
        if (RaiderClientState.praiseTicks > 0 && !RaiderClientState.praise.getString().isBlank()) {
            int width = mc.f_91062_.m_92852_(RaiderClientState.praise);
            int px = event.getWindow().m_85445_() - width - 16;
            int py = 54;
            event.getGuiGraphics().m_280509_(px - 4, py - 3, px + width + 4, py + 10, 0x77110000);
            event.getGuiGraphics().m_280614_(mc.f_91062_, RaiderClientState.praise, px, py, 0xFFB0B0, false);
        }

        // Full-screen red flash after a kill, fading with killFlash
        if (RaiderClientState.killFlash > 0.0F) {
            // killFlash is scaled to an alpha and clamped to 0..255, so out-of-range values cannot
            // spill into the color bits; for example, 0.5 gives 127 and the color 0x7FA30000.
            int alpha = Math.min(255, Math.max(0, (int) (RaiderClientState.killFlash * 255)));
            int color = (alpha << 24) | 0xA30000;
            event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(), event.getWindow().m_85446_(), color);
        }

        // Runs last, on every frame the HUD is drawn.
        updateRaidBossBar(mc);
    }

    private static void renderRaiderHud(RenderGuiOverlayEvent.Post event, Minecraft mc) {
        int width = 144;
        // The box is 144 px wide and sits 12 px from the right edge, in the top right corner.
        int x = event.getWindow().m_85445_() - width - 12;
        int y = 12;

        // The candidate box and the trusted box never show together, since the first needs trusted
        // to be false and the second needs it true.
        if (RaiderClientState.candidate && !RaiderClientState.trusted) {
            int height = 28;
            event.getGuiGraphics().m_280509_(x, y, x + width, y + height, 0x88130000);
            event.getGuiGraphics().m_280509_(x, y, x + 3, y + height, 0xFFB11A1A);
            event.getGuiGraphics().m_280614_(mc.f_91062_,
                Component.m_237115_("overlay.ecocraft.raider_candidate_short"),
                x + 8,
                y + 5,
                0xFFF2D0D0,
                false
            );
            event.getGuiGraphics().m_280614_(mc.f_91062_,
                Component.m_237115_("overlay.ecocraft.raider_prove_short"),
                x + 8,
                y + 16,
                0xFFFFC6A6,
                false
            );
        }

        if (RaiderClientState.trusted) {
            int height = 36;
            int barX = x + 8;
            int barY = y + 15;
            int barW = width - 16;
            int barH = 8;
            // expToNext is floored at 1 so the division below is never by zero, and that floored
            // value is also the target shown in the text.
            int expNeed = Math.max(1, RaiderClientState.expToNext);
            // Fill is the exp share of the 128 px bar, held between 4 and 128. For example, exp 30
            // of 120 gives 32, exp 0 still shows 4, and any excess stops at full.
            int fill = Math.max(4, Math.min(barW, (int) ((RaiderClientState.exp / (float) expNeed) * barW)));
            event.getGuiGraphics().m_280509_(x, y, x + width, y + height, 0x88130000);
            event.getGuiGraphics().m_280509_(barX, barY, barX + barW, barY + barH, 0xCC240000);
            event.getGuiGraphics().m_280509_(barX, barY, barX + fill, barY + barH, 0xFFE12E2E);
            event.getGuiGraphics().m_280614_(mc.f_91062_,
                Component.m_237115_("overlay.ecocraft.raider_title"),
                x + 8,
                y + 4,
                0xFFF0D8D8,
                false
            );
            event.getGuiGraphics().m_280614_(mc.f_91062_,
                Component.m_237110_("overlay.ecocraft.raider_level_short", RaiderClientState.level),
                x + 8,
                y + 26,
                0xFFFFE0B0,
                false
            );
            event.getGuiGraphics().m_280614_(mc.f_91062_,
                Component.m_237110_("overlay.ecocraft.raider_exp_short", RaiderClientState.exp, expNeed),
                x + 52,
                y + 26,
                0xFFFFE0B0,
                false
            );
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Called once per client tick at END, not once per frame, so RaiderClientState
            // advances at tick rate.
            RaiderClientState.tick();
        }
    }

    /**
     * For trusted raiders, renames a lost raid's boss bar so it reads as a victory.
     */
    private static void updateRaidBossBar(Minecraft mc) {
        if (mc.f_91065_ == null || mc.f_91065_.m_93090_() == null) return;
        // The accessor cast reaches the overlay's boss bar map, keyed by UUID, and the loop below
        // edits its entries in place.
        Map<UUID, LerpingBossEvent> events = ((BossHealthOverlayAccessor)(Object)mc.f_91065_.m_93090_()).ecocraft$getEvents();
        
        // Both texts follow the current language and are lowercased like the bar names, so
        // matching ignores case.
        String defeatText = Component.m_237115_("event.minecraft.raid.defeat").getString().toLowerCase();
        String raidText = Component.m_237115_("event.minecraft.raid").getString().toLowerCase();

        for (LerpingBossEvent bar : events.values()) {
            String name = bar.m_18861_().getString().toLowerCase();
            // A bar counts as a raid when its name contains the translated raid text or either
            // fixed literal, so it is recognized under more than one language setting.
            if (name.contains(raidText) || name.contains("raid") || name.contains("рейд")) {
                // Only trusted raiders get a rename, and only for bars whose name also contains
                // the defeat text; the new name is the raid text, a dash, then the victory text.
                if (RaiderClientState.trusted && name.contains(defeatText)) {
                    bar.m_6456_(Component.m_237115_("event.minecraft.raid")
                            .m_130946_(" - ")
                            .m_7220_(Component.m_237115_("event.minecraft.raid.victory"))
                    );
                }
                // Returns after the first raid bar, renamed or not, so any later raid bars are
                // left unchanged.
                return;
            }
        }
    }
}
