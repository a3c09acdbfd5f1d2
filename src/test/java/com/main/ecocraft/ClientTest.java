/*
 * Drives the client-side handlers by posting Forge events through Game and then checking what they
 * leave behind. The checks cover camera angles, the hand's pose, pixels and strings drawn into
 * GuiGraphics, boss bar names and the static QuestClientState and RaiderClientState. Each test
 * begins with new Game(), which resets that static state, so no test relies on another. Client
 * state only moves when tick and render events are posted, so the loops below model elapsed frames
 * and ticks.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.client.QuestClientState;
import com.main.ecocraft.client.RaiderClientState;
import com.main.ecocraft.mixin.BossHealthOverlayAccessor;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Posts yaw 50, pitch 10 and roll 1 and returns the same event, so callers read whatever the
     * handlers wrote into it.
     */
    private static ViewportEvent.ComputeCameraAngles cameraAngles() {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(50.0F, 10.0F, 1.0F);
        Game.post(angles);
        return angles;
    }

    /**
     * Posts only the START phase at partial tick 0.5, which is the phase the smoothing test
     * expects to advance state.
     */
    private static void renderTick() {
        Game.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0.5F));
    }

    @Test
    void renderTicksSmoothTheFirstPersonCamera() {
        Game game = new Game();
        // f_20900_ is set before the warm-up so that 300 START ticks settle the smoothed values
        // while the player is still; only then is the player turned.
        game.local.f_20900_ = 1.0F;
        for (int i = 0; i < 300; i++) {
            renderTick();
        }
        // One further render tick after a 20 degree turn produces the angles that are checked
        // below.
        game.local.yRot = 20.0F;
        renderTick();
        // The end phase does not advance it again.
        Game.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0.5F));
        ViewportEvent.ComputeCameraAngles angles = cameraAngles();
        // Yaw 3.6, pitch 0 and roll 1 - 1.6 differ from the posted 50, 10 and 1, so in first
        // person the handler writes its own angles.
        assertEquals(3.6F, angles.getYaw(), 1.0E-3F);
        assertEquals(0.0F, angles.getPitch(), 1.0E-3F);
        assertEquals(1.0F - 1.6F, angles.getRoll(), 1.0E-3F);

        // In third person the same event keeps its posted angles exactly, so the smoothing applies
        // to first person only.
        game.mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        angles = cameraAngles();
        assertEquals(List.of(50.0F, 10.0F, 1.0F), List.of(angles.getYaw(), angles.getPitch(), angles.getRoll()));
    }

    /**
     * Renders the main hand at partial tick 0.25 into a new PoseStack, whose translation and scale
     * then show what the handler applied.
     */
    private static PoseStack renderHand(ItemStack stack) {
        PoseStack pose = new PoseStack();
        Game.post(new RenderHandEvent(InteractionHand.MAIN_HAND, pose, 0.25F, stack));
        return pose;
    }

    @Test
    void aHeldItemSwaysAndGrowsWhileAiming() {
        Game game = new Game();
        // f_19797_ is fixed at 7 so that the idle and aiming renders read the same value.
        game.local.f_19797_ = 7;
        game.mc.f_91077_ = new HitResult(HitResult.Type.MISS);
        PoseStack idle = renderHand(new ItemStack(Game.item("minecraft:stick")));
        assertNotEquals(0.0D, idle.x);
        assertEquals(1.0F, idle.scaleX);
        // Looking at a pillager 3 blocks away counts as aiming: the scale grows to 1.018 and the
        // sideways offset becomes larger than the idle one.
        game.mc.f_91077_ = new EntityHitResult(game.spawn(new Pillager(game.level), 3.0D, 0.0D));
        PoseStack aiming = renderHand(new ItemStack(Game.item("minecraft:stick")));
        assertEquals(1.018F, aiming.scaleX, 1.0E-6F);
        assertTrue(Math.abs(aiming.x) > Math.abs(idle.x));

        // An empty stack gets no offset, and a front-facing third-person camera gets no scaling.
        assertEquals(0.0D, renderHand(ItemStack.f_41583_).x);
        game.mc.f_91066_.cameraType = CameraType.THIRD_PERSON_FRONT;
        assertEquals(1.0F, renderHand(new ItemStack(Game.item("minecraft:stick"))).scaleX);
    }

    /**
     * Adds a 60 by 20 button at (x, y) that reports itself as hovered; callers then clear flags to
     * build the cases that must not glow.
     */
    private static Button hovered(Screen screen, int x, int y) {
        Button button = new Button(x, y, 60, 20);
        button.hovered = true;
        screen.children.add(button);
        return button;
    }

    /**
     * Reads the alpha byte (the top 8 bits of the ARGB pixel) one pixel above the point given by
     * m_252754_ and m_252907_, where the highlight is expected to show.
     */
    private static int alphaAbove(GuiGraphics graphics, Button button) {
        return graphics.image.getRGB(button.m_252754_(), button.m_252907_() - 1) >>> 24;
    }

    @Test
    void hoveredVisibleActiveButtonsGetAnEasedHighlight() {
        new Game();
        Screen screen = new Screen();
        Button plain = hovered(screen, 20, 20);
        // One button has f_93623_ cleared, another has f_93624_ cleared and a third is not
        // hovered, so plain is the only one that should be highlighted.
        hovered(screen, 20, 60).f_93623_ = false;
        hovered(screen, 120, 20).f_93624_ = false;
        Button resting = hovered(screen, 120, 60);
        resting.hovered = false;
        // Two frames go into separate images so the easing can be seen: alpha above plain must be
        // nonzero in the first frame and higher in the second.
        GuiGraphics first = new GuiGraphics(200, 100);
        Game.post(new ScreenEvent.Render.Post(screen, first));
        GuiGraphics second = new GuiGraphics(200, 100);
        Game.post(new ScreenEvent.Render.Post(screen, second));
        assertTrue(alphaAbove(first, plain) > 0 && alphaAbove(second, plain) > alphaAbove(first, plain));
        for (int i = 1; i < 4; i++) {
            assertEquals(0, alphaAbove(second, (Button) screen.children.get(i)));
        }
        // The handler must not keep strong references to buttons: once the children are cleared
        // and plain is dropped, up to 10 collections should empty the weak reference.
        WeakReference<Button> closed = new WeakReference<>(plain);
        plain = null;
        screen.children.clear();
        for (int i = 0; i < 10 && closed.get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get(), "a closed screen's button is released");
    }

    /**
     * Posts a post-render event for the given overlay id on a 320 by 240 window and returns the
     * graphics, whose drawn list records the text in order.
     */
    private static GuiGraphics renderHud(ResourceLocation overlay) {
        GuiGraphics graphics = new GuiGraphics(320, 240);
        Game.post(new RenderGuiOverlayEvent.Post(new Window(320, 240), graphics, new NamedGuiOverlay(overlay)));
        return graphics;
    }

    @Test
    void theHudDrawsTheQuestPromptAndRaiderPanels() {
        Game game = new Game();
        // The quest panel lines come first, then the refuse and check prompts, then the raider
        // candidate panel with its hint and the praise.
        QuestClientState.apply(true, Component.m_237113_("Farmer quest"), List.of(Component.m_237113_("1. Wheat")),
                Component.m_237113_("Reward"), false, Component.m_237110_("prompt.ecocraft.quest_check", "Farmer"));
        RaiderClientState.apply(true, false, 0, 0, 30, 0, Component.m_237119_(), Component.m_237113_("Well done"), true);
        GuiGraphics hud = renderHud(VanillaGuiOverlay.CROSSHAIR.id());
        assertEquals(List.of("Farmer quest", "1. Wheat", "Reward", "[X] Refuse quest", "[Z] Check quest with Farmer",
                "Raider candidate", "Kill villagers in a raid", "Well done"), hud.drawn);
        // With the last raider argument true, a kill flash tints the lower left; the test reads
        // the red channel at (1, 230).
        assertEquals(0xA3, hud.image.getRGB(1, 230) >> 16 & 0xFF, "kill flash");

        // Switching to raider at level 3 with 30 of 54 XP replaces the candidate panel, and "Well
        // done" remains because an empty praise does not overwrite the current one.
        RaiderClientState.apply(true, true, 3, 30, 54, 2, Component.m_237119_(), Component.m_237119_(), false);
        QuestClientState.apply(false, Component.m_237119_(), List.of(), Component.m_237119_(), false, Component.m_237119_());
        assertEquals(List.of("Raider", "Lv 3", "30/54 XP", "Well done"), renderHud(VanillaGuiOverlay.CROSSHAIR.id()).drawn);
        // Only the crosshair overlay draws the panels; any other overlay id draws nothing.
        assertEquals(List.of(), renderHud(new ResourceLocation("hotbar")).drawn);
        // With f_92062_ set on the options, even the crosshair overlay draws nothing.
        game.mc.f_91066_.f_92062_ = true;
        assertEquals(List.of(), renderHud(VanillaGuiOverlay.CROSSHAIR.id()).drawn);
    }

    @Test
    void aLostRaidBarReadsAsVictoryForTrustedRaiders() {
        Game game = new Game();
        // The bar's name joins the raid title to the defeat key; translation keys come out
        // unchanged in these strings, so the names are compared against keys.
        LerpingBossEvent bar = new LerpingBossEvent(Component.m_237115_("event.minecraft.raid").m_130946_(" - ")
                .m_7220_(Component.m_237115_("event.minecraft.raid.defeat")));
        ((BossHealthOverlayAccessor) (Object) game.mc.f_91065_.m_93090_()).ecocraft$getEvents().put(UUID.randomUUID(), bar);
        // While RaiderClientState.trusted is unset, rendering leaves the defeat name alone.
        renderHud(VanillaGuiOverlay.CROSSHAIR.id());
        assertTrue(bar.m_18861_().getString().endsWith("defeat"));
        RaiderClientState.trusted = true;
        // Once trusted is set, the render swaps the defeat key for the victory key in place on the
        // same bar object.
        renderHud(VanillaGuiOverlay.CROSSHAIR.id());
        assertEquals("event.minecraft.raid - event.minecraft.raid.victory", bar.m_18861_().getString());
    }

    @Test
    void raiderFlashAndPraiseFadeWithClientTicksThroughBlankStatusPackets() {
        new Game();
        // Starts a kill flash and a praise, then runs 79 end-phase client ticks.
        RaiderClientState.apply(true, true, 1, 5, 38, 1, Component.m_237119_(), Component.m_237113_("Praise"), true);
        for (int i = 1; i < 80; i++) {
            Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // At ticks 10, 30, 50 and 70 a status packet arrives with an empty praise and no new
            // kill; these must neither restart nor clear the fade.
            if (i % 20 == 10) {
                RaiderClientState.apply(true, true, 1, 5, 38, 1, Component.m_237119_(), Component.m_237119_(), false);
            }
        }
        // After 79 ticks the flash is at zero but the praise still shows; the 80th tick clears the
        // praise and its counter, so a praise lasts 80 client ticks.
        assertEquals(0.0F, RaiderClientState.killFlash);
        assertEquals("Praise", RaiderClientState.praise.getString());
        Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertTrue(RaiderClientState.praise.getString().isEmpty());
        assertFalse(RaiderClientState.praiseTicks > 0);
    }
}
