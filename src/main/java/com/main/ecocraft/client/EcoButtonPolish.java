package com.main.ecocraft.client;

import com.main.ecocraft.EcoCraft;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID, value = Dist.CLIENT)
public final class EcoButtonPolish {
    /**
     * Button keeps Object's identity equality, so each Button object gets its own entry. Keys are
     * held weakly, so the entries of closed or rebuilt screens go once their buttons are collected.
     */
    private static final Map<Button, Float> HOVER_STATES = new WeakHashMap<>();

    private EcoButtonPolish() {
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        for (GuiEventListener listener : event.getScreen().m_6702_()) {
            // Buttons failing either flag are skipped, and their stored hover value stays frozen.
            if (!(listener instanceof Button button) || !button.f_93624_ || !button.f_93623_) {
                continue;
            }
            // Ease the hover highlight towards its target instead of snapping
            float hover = HOVER_STATES.getOrDefault(button, 0.0F);
            float target = button.m_198029_() ? 1.0F : 0.0F;
            // Each frame covers 28% of the gap: from 0 the value goes 0.28, 0.48, 0.63… and from 1
            // it goes 0.72, 0.52…
            hover += (target - hover) * 0.28F;
            HOVER_STATES.put(button, hover);
            // When fading out from 1, the value drops below 0.03 after 11 frames (0.72^11 ≈ 0.027)
            // and drawing stops.
            if (hover < 0.03F) {
                continue;
            }
            int x = button.m_252754_();
            int y = button.m_252907_();
            int width = button.m_5711_();
            int height = button.m_93694_();
            // Alpha goes in the top byte over a fixed RGB. At full hover the top line gets alpha
            // 95 and the bottom line gets 42.
            int top = ((int) (95.0F * hover)) << 24 | 0xD8FFF1;
            int bottom = ((int) (42.0F * hover)) << 24 | 0xD8FFF1;
            event.getGuiGraphics().m_280509_(x - 1, y - 1, x + width + 1, y, top);
            event.getGuiGraphics().m_280509_(x - 1, y + height, x + width + 1, y + height + 1, bottom);
            // The dark fill covers the button plus a 1px margin and is drawn after the two lines,
            // so it lies over them.
            event.getGuiGraphics().m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, ((int) (22.0F * hover)) << 24);
        }
    }
}
