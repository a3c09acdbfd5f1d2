/*
 * Builds one test world per instance and gives tests short helpers over it for posting to the
 * Forge bus, registry lookups, spawning, the inventory, persistent data and sent messages. The
 * Minecraft instance and the client state classes are static and shared. The constructor therefore
 * reassigns each client field the tests touch and resets QuestClientState and RaiderClientState.
 * Quests are stored in the player's persistent data under "ecocraft_active_quest", and setQuest
 * and quest read and write that tag directly. respawn reassigns player, so callers must read it
 * again after respawning rather than keep the old reference.
 */
package com.main.ecocraft;

import com.main.ecocraft.client.QuestClientState;
import com.main.ecocraft.client.RaiderClientState;
import com.main.ecocraft.mixin.BossHealthOverlayAccessor;
import com.main.ecocraft.quest.ActiveQuest;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Starts the mod through the stand-in's launcher, as the game does, and sets up a fresh single-player
 * world: one server player and the client's player with the same UUID, both at the origin.
 */
final class Game {
    /**
     * This instance is shared by every Game, which is why each constructor reassigns its player,
     * level, hit result, server and options.
     */
    final Minecraft mc = Minecraft.m_91087_();
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    /**
     * Not final, because respawn swaps in a new ServerPlayer.
     */
    ServerPlayer player;
    final LocalPlayer local;

    Game() {
        try {
            // Runs on every construction; the checked exception becomes an IllegalStateException
            // so callers need no throws clause.
            StandInLauncher.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The client player gets the same UUID as the server player, so both sides name the same
        // player.
        UUID id = UUID.randomUUID();
        player = new ServerPlayer(server, level, id);
        // The player is added to both the server's player list and the level, so lookups through
        // either one find it.
        server.m_6846_().m_11314_().add(player);
        level.m_7967_(player);
        // The client player and mc point to this client level, which is separate from the server's
        // level.
        Level clientLevel = new Level(true, null);
        local = new LocalPlayer(clientLevel, id);
        mc.f_91074_ = local;
        mc.f_91073_ = clientLevel;
        // There is no hit result by default, so nothing counts as looked at until a test sets one.
        mc.f_91077_ = null;
        mc.singleplayerServer = server;
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;
        mc.f_91066_.f_92062_ = false;
        // Clearing click counts drops presses left over from an earlier test; tests set clickCount
        // to 1 to press a key once.
        mc.f_91066_.keyMappings.forEach(key -> key.clickCount = 0);
        ((BossHealthOverlayAccessor) (Object) mc.f_91065_.m_93090_()).ecocraft$getEvents().clear();
        Component empty = Component.m_237119_();
        // The apply calls blank the HUD, and killFlash, praiseTicks and praise are then reset
        // directly, because apply with blank values leaves a running flash and praise in place.
        QuestClientState.apply(false, empty, List.of(), empty, false, empty);
        RaiderClientState.apply(false, false, 0, 0, 0, 0, empty, empty, false);
        RaiderClientState.killFlash = 0.0F;
        RaiderClientState.praiseTicks = 0;
        RaiderClientState.praise = empty;
    }

    /**
     * Returns whether the event was cancelled, which tests use to detect a refused action.
     */
    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    static VillagerProfession profession(String id) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(id));
    }

    /**
     * Finds a key mapping by its name and throws NoSuchElementException when none matches.
     */
    KeyMapping key(String name) {
        return mc.f_91066_.keyMappings.stream().filter(key -> key.name.equals(name)).findFirst().orElseThrow();
    }

    <T extends Entity> T spawn(T entity, double x, double z) {
        // Only x and z are set and y keeps whatever the entity had; the entity is then added to
        // the level.
        entity.x = x;
        entity.z = z;
        level.m_7967_(entity);
        return entity;
    }

    Villager villager(String profession) {
        // Villagers spawn 2 blocks along x from the player; each call adds a new entity with its
        // own UUID.
        return spawn(new Villager(level, profession(profession)), 2.0D, 0.0D);
    }

    void give(String id, int count) {
        player.m_150109_().m_36054_(new ItemStack(item(id), count));
    }

    int count(String id) {
        // Sums the counts of every stack of that item in f_35974_, so split stacks add up.
        return player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(item(id))).mapToInt(ItemStack::m_41613_).sum();
    }

    void tick(long time) {
        // Game time is set before the tick so that time-based handlers see the new time.
        level.gameTime = time;
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    /**
     * Respawns the player as Forge does: a new ServerPlayer that keeps only "PlayerPersisted" of the
     * old one's persistent data, then PlayerEvent.Clone and PlayerRespawnEvent.
     */
    void respawn() {
        ServerPlayer original = player;
        player = new ServerPlayer(server, level, original.m_20148_());
        if (original.getPersistentData().m_128441_("PlayerPersisted")) {
            player.getPersistentData().m_128365_("PlayerPersisted", original.getPersistentData().m_128469_("PlayerPersisted"));
        }
        // The new player takes the old one's place in the server list and in level.entities,
        // keeping its position in both, before Clone and the respawn event fire.
        Collections.replaceAll(server.m_6846_().m_11314_(), original, player);
        Collections.replaceAll(level.entities, original, player);
        post(new PlayerEvent.Clone(player, original));
        post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    void setQuest(ActiveQuest quest) {
        // Stores quest.save() under the key and replaces any earlier quest.
        player.getPersistentData().m_128365_("ecocraft_active_quest", quest.save());
    }

    ActiveQuest quest() {
        // Returns null when no quest is stored.
        return player.getPersistentData().m_128441_("ecocraft_active_quest")
                ? ActiveQuest.load(player.getPersistentData().m_128469_("ecocraft_active_quest")) : null;
    }

    void flag(String key) {
        player.getPersistentData().m_128379_(key, true);
    }

    boolean has(String key) {
        // A missing key reads as false.
        return player.getPersistentData().m_128471_(key);
    }

    String lastMessage() {
        // Returns an empty string when no message was sent, so asserts compare instead of
        // throwing.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    List<String> messages() {
        return player.messages.stream().map(Component::getString).toList();
    }

    boolean advancement(String path) {
        // Looks up the advancement ecocraft:path and reports m_8193_ of the player's progress on
        // it.
        return player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("ecocraft", path))).m_8193_();
    }
}
