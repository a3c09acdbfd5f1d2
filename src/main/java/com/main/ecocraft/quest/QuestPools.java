/*
 * Static tables that map a giver id to the quest definitions it can offer and the item rewards it
 * can pay, plus two fixed lists of giver ids split into village professions and raiders. Quest and
 * reward tables are looked up separately through questsFor and rewardsFor, and each falls back to
 * its own general table, so a giver can have its own quests yet draw general rewards. Everything
 * is built once during class initialisation with List.of and Map.ofEntries, so the tables are
 * immutable and every caller shares the same instances.
 */
package com.main.ecocraft.quest;

import static com.main.ecocraft.quest.QuestObjectiveType.BREAK_BLOCK;
import static com.main.ecocraft.quest.QuestObjectiveType.COLLECT_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.CRAFT_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.FEED_ENTITY;
import static com.main.ecocraft.quest.QuestObjectiveType.FISH_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.HAVE_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.KILL_ENTITY;
import static com.main.ecocraft.quest.QuestObjectiveType.PLACE_BLOCK;
import static com.main.ecocraft.quest.QuestObjectiveType.SMELT_ITEM;

import java.util.List;
import java.util.Map;

/**
 * Quest and reward pools per giver id, with a general pool for any other id. No key in a pool is
 * part of another key in it, because recent quests are matched by substring.
 */
public final class QuestPools {
    /**
     * Ten definitions over five objective types: item collecting, crafting, smelting, block
     * breaking and mob kills. Its kill targets are zombie, spider and skeleton, each with base 3.
     * questsFor returns this list for any giver id with no QUESTS entry, so emptying it would
     * break that method's non-empty result. Bases range from 3 to 16. Through requiredForLevel,
     * general_stone with base 16 asks for 16 at level 0, 32 at level 10 and 16 + 16*99/10 = 174 at
     * level 99, while general_apples with base 3 asks for 3 + 3*5/10 = 4 at level 5.
     */
    private static final List<QuestDefinition> GENERAL_QUESTS = List.of(
            new QuestDefinition("general_logs", COLLECT_ITEM, "minecraft:oak_log", 8),
            new QuestDefinition("general_torches", CRAFT_ITEM, "minecraft:torch", 8),
            new QuestDefinition("general_zombies", KILL_ENTITY, "minecraft:zombie", 3),
            new QuestDefinition("general_stone", BREAK_BLOCK, "minecraft:stone", 16),
            new QuestDefinition("general_spiders", KILL_ENTITY, "minecraft:spider", 3),
            new QuestDefinition("general_skeletons", KILL_ENTITY, "minecraft:skeleton", 3),
            new QuestDefinition("general_cobble", COLLECT_ITEM, "minecraft:cobblestone", 16),
            new QuestDefinition("general_planks", CRAFT_ITEM, "minecraft:oak_planks", 16),
            new QuestDefinition("general_charcoal", SMELT_ITEM, "minecraft:charcoal", 4),
            new QuestDefinition("general_apples", COLLECT_ITEM, "minecraft:apple", 3));

    /**
     * Eighteen giver ids (thirteen village professions, the wandering trader and four raiders),
     * each mapped to exactly ten definitions whose keys start with a prefix for that giver,
     * trader_ for the wandering trader. Lookups are exact, so a misspelt id here silently sends
     * that giver to GENERAL_QUESTS, and a duplicate id makes Map.ofEntries throw during class
     * initialisation. farmer_potatoes counts the minecraft:potatoes crop block rather than the
     * potato item id. Before adding a key, check it against the rest of its pool: farmer_melons
     * would contain farmer_melon.
     */
    private static final Map<String, List<QuestDefinition>> QUESTS = Map.ofEntries(
            Map.entry("minecraft:armorer", List.of(
                    new QuestDefinition("armorer_iron", SMELT_ITEM, "minecraft:iron_ingot", 6),
                    new QuestDefinition("armorer_helmet", CRAFT_ITEM, "minecraft:iron_helmet", 1),
                    new QuestDefinition("armorer_coal", COLLECT_ITEM, "minecraft:coal", 10),
                    new QuestDefinition("armorer_boots", CRAFT_ITEM, "minecraft:iron_boots", 1),
                    new QuestDefinition("armorer_chestplate", CRAFT_ITEM, "minecraft:iron_chestplate", 1),
                    new QuestDefinition("armorer_leggings", CRAFT_ITEM, "minecraft:iron_leggings", 1),
                    new QuestDefinition("armorer_shield", CRAFT_ITEM, "minecraft:shield", 1),
                    new QuestDefinition("armorer_furnace", PLACE_BLOCK, "minecraft:blast_furnace", 1),
                    new QuestDefinition("armorer_ore", BREAK_BLOCK, "minecraft:iron_ore", 6),
                    new QuestDefinition("armorer_lava", HAVE_ITEM, "minecraft:lava_bucket", 1))),
            Map.entry("minecraft:butcher", List.of(
                    new QuestDefinition("butcher_pork", SMELT_ITEM, "minecraft:cooked_porkchop", 4),
                    new QuestDefinition("butcher_chicken", KILL_ENTITY, "minecraft:chicken", 3),
                    new QuestDefinition("butcher_beef", COLLECT_ITEM, "minecraft:beef", 5),
                    new QuestDefinition("butcher_berries", COLLECT_ITEM, "minecraft:sweet_berries", 8),
                    new QuestDefinition("butcher_mutton", SMELT_ITEM, "minecraft:cooked_mutton", 4),
                    new QuestDefinition("butcher_rabbit", KILL_ENTITY, "minecraft:rabbit", 2),
                    new QuestDefinition("butcher_pigs", KILL_ENTITY, "minecraft:pig", 3),
                    new QuestDefinition("butcher_stew", CRAFT_ITEM, "minecraft:rabbit_stew", 1),
                    new QuestDefinition("butcher_smoker", PLACE_BLOCK, "minecraft:smoker", 1),
                    new QuestDefinition("butcher_kelp", COLLECT_ITEM, "minecraft:dried_kelp_block", 2))),
            Map.entry("minecraft:cartographer", List.of(
                    new QuestDefinition("cartographer_paper", CRAFT_ITEM, "minecraft:paper", 9),
                    new QuestDefinition("cartographer_compass", CRAFT_ITEM, "minecraft:compass", 1),
                    new QuestDefinition("cartographer_map", HAVE_ITEM, "minecraft:map", 1),
                    new QuestDefinition("cartographer_glass", COLLECT_ITEM, "minecraft:glass_pane", 8),
                    new QuestDefinition("cartographer_banner", CRAFT_ITEM, "minecraft:white_banner", 1),
                    new QuestDefinition("cartographer_table", PLACE_BLOCK, "minecraft:cartography_table", 1),
                    new QuestDefinition("cartographer_sugar", BREAK_BLOCK, "minecraft:sugar_cane", 8),
                    new QuestDefinition("cartographer_redstone", COLLECT_ITEM, "minecraft:redstone", 8),
                    new QuestDefinition("cartographer_spyglass", CRAFT_ITEM, "minecraft:spyglass", 1),
                    new QuestDefinition("cartographer_frame", CRAFT_ITEM, "minecraft:item_frame", 2))),
            Map.entry("minecraft:cleric", List.of(
                    new QuestDefinition("cleric_flesh", COLLECT_ITEM, "minecraft:rotten_flesh", 12),
                    new QuestDefinition("cleric_zombie", KILL_ENTITY, "minecraft:zombie", 3),
                    new QuestDefinition("cleric_gold", SMELT_ITEM, "minecraft:gold_ingot", 3),
                    new QuestDefinition("cleric_bottles", HAVE_ITEM, "minecraft:glass_bottle", 4),
                    new QuestDefinition("cleric_wart", COLLECT_ITEM, "minecraft:nether_wart", 4),
                    new QuestDefinition("cleric_stand", PLACE_BLOCK, "minecraft:brewing_stand", 1),
                    new QuestDefinition("cleric_skeleton", KILL_ENTITY, "minecraft:skeleton", 3),
                    new QuestDefinition("cleric_lapis", COLLECT_ITEM, "minecraft:lapis_lazuli", 6),
                    new QuestDefinition("cleric_redstone", BREAK_BLOCK, "minecraft:redstone_ore", 4),
                    new QuestDefinition("cleric_glowstone", HAVE_ITEM, "minecraft:glowstone_dust", 4))),
            Map.entry("minecraft:farmer", List.of(
                    new QuestDefinition("farmer_wheat", COLLECT_ITEM, "minecraft:wheat", 12),
                    new QuestDefinition("farmer_bread", CRAFT_ITEM, "minecraft:bread", 3),
                    new QuestDefinition("farmer_potatoes", BREAK_BLOCK, "minecraft:potatoes", 8),
                    new QuestDefinition("farmer_composter", PLACE_BLOCK, "minecraft:composter", 1),
                    new QuestDefinition("farmer_carrots", BREAK_BLOCK, "minecraft:carrots", 8),
                    new QuestDefinition("farmer_beetroots", BREAK_BLOCK, "minecraft:beetroots", 8),
                    new QuestDefinition("farmer_pumpkin", COLLECT_ITEM, "minecraft:pumpkin", 4),
                    new QuestDefinition("farmer_pie", CRAFT_ITEM, "minecraft:pumpkin_pie", 2),
                    new QuestDefinition("farmer_melon", COLLECT_ITEM, "minecraft:melon_slice", 8),
                    new QuestDefinition("farmer_baked", SMELT_ITEM, "minecraft:baked_potato", 4))),
            Map.entry("minecraft:fisherman", List.of(
                    new QuestDefinition("fisherman_cod", FISH_ITEM, "minecraft:cod", 4),
                    new QuestDefinition("fisherman_salmon", FISH_ITEM, "minecraft:salmon", 2),
                    new QuestDefinition("fisherman_cooked", SMELT_ITEM, "minecraft:cooked_cod", 4),
                    new QuestDefinition("fisherman_string", COLLECT_ITEM, "minecraft:string", 6),
                    new QuestDefinition("fisherman_tropical", FISH_ITEM, "minecraft:tropical_fish", 1),
                    new QuestDefinition("fisherman_puffer", FISH_ITEM, "minecraft:pufferfish", 1),
                    new QuestDefinition("fisherman_rod", CRAFT_ITEM, "minecraft:fishing_rod", 1),
                    new QuestDefinition("fisherman_boat", CRAFT_ITEM, "minecraft:oak_boat", 1),
                    new QuestDefinition("fisherman_roast", SMELT_ITEM, "minecraft:cooked_salmon", 3),
                    new QuestDefinition("fisherman_barrel", PLACE_BLOCK, "minecraft:barrel", 1))),
            Map.entry("minecraft:fletcher", List.of(
                    new QuestDefinition("fletcher_arrows", CRAFT_ITEM, "minecraft:arrow", 16),
                    new QuestDefinition("fletcher_flint", COLLECT_ITEM, "minecraft:flint", 6),
                    new QuestDefinition("fletcher_feather", COLLECT_ITEM, "minecraft:feather", 8),
                    new QuestDefinition("fletcher_gravel", BREAK_BLOCK, "minecraft:gravel", 10),
                    new QuestDefinition("fletcher_bow", CRAFT_ITEM, "minecraft:bow", 1),
                    new QuestDefinition("fletcher_sticks", CRAFT_ITEM, "minecraft:stick", 16),
                    new QuestDefinition("fletcher_chickens", KILL_ENTITY, "minecraft:chicken", 4),
                    new QuestDefinition("fletcher_spiders", KILL_ENTITY, "minecraft:spider", 3),
                    new QuestDefinition("fletcher_table", PLACE_BLOCK, "minecraft:fletching_table", 1),
                    new QuestDefinition("fletcher_crossbow", CRAFT_ITEM, "minecraft:crossbow", 1))),
            Map.entry("minecraft:leatherworker", List.of(
                    new QuestDefinition("leatherworker_leather", COLLECT_ITEM, "minecraft:leather", 6),
                    new QuestDefinition("leatherworker_cows", KILL_ENTITY, "minecraft:cow", 3),
                    new QuestDefinition("leatherworker_tunic", CRAFT_ITEM, "minecraft:leather_chestplate", 1),
                    new QuestDefinition("leatherworker_boots", CRAFT_ITEM, "minecraft:leather_boots", 1),
                    new QuestDefinition("leatherworker_cap", CRAFT_ITEM, "minecraft:leather_helmet", 1),
                    new QuestDefinition("leatherworker_pants", CRAFT_ITEM, "minecraft:leather_leggings", 1),
                    new QuestDefinition("leatherworker_hide", COLLECT_ITEM, "minecraft:rabbit_hide", 4),
                    new QuestDefinition("leatherworker_cauldron", PLACE_BLOCK, "minecraft:cauldron", 1),
                    new QuestDefinition("leatherworker_rabbits", KILL_ENTITY, "minecraft:rabbit", 3),
                    new QuestDefinition("leatherworker_books", CRAFT_ITEM, "minecraft:book", 2))),
            Map.entry("minecraft:librarian", List.of(
                    new QuestDefinition("librarian_paper", COLLECT_ITEM, "minecraft:paper", 12),
                    new QuestDefinition("librarian_books", CRAFT_ITEM, "minecraft:book", 2),
                    new QuestDefinition("librarian_shelves", PLACE_BLOCK, "minecraft:bookshelf", 2),
                    new QuestDefinition("librarian_ink", HAVE_ITEM, "minecraft:ink_sac", 4),
                    new QuestDefinition("librarian_lectern", PLACE_BLOCK, "minecraft:lectern", 1),
                    new QuestDefinition("librarian_quill", CRAFT_ITEM, "minecraft:writable_book", 1),
                    new QuestDefinition("librarian_lantern", CRAFT_ITEM, "minecraft:lantern", 2),
                    new QuestDefinition("librarian_clock", CRAFT_ITEM, "minecraft:clock", 1),
                    new QuestDefinition("librarian_sugar", COLLECT_ITEM, "minecraft:sugar_cane", 12),
                    new QuestDefinition("librarian_squid", KILL_ENTITY, "minecraft:squid", 3))),
            Map.entry("minecraft:mason", List.of(
                    new QuestDefinition("mason_clay", COLLECT_ITEM, "minecraft:clay_ball", 10),
                    new QuestDefinition("mason_kiln", SMELT_ITEM, "minecraft:brick", 8),
                    new QuestDefinition("mason_quarry", BREAK_BLOCK, "minecraft:stone", 16),
                    new QuestDefinition("mason_walls", PLACE_BLOCK, "minecraft:stone_bricks", 8),
                    new QuestDefinition("mason_terracotta", SMELT_ITEM, "minecraft:terracotta", 4),
                    new QuestDefinition("mason_smooth", SMELT_ITEM, "minecraft:smooth_stone", 8),
                    new QuestDefinition("mason_cutter", PLACE_BLOCK, "minecraft:stonecutter", 1),
                    new QuestDefinition("mason_granite", BREAK_BLOCK, "minecraft:granite", 8),
                    new QuestDefinition("mason_polished", CRAFT_ITEM, "minecraft:polished_andesite", 8),
                    new QuestDefinition("mason_quartz", COLLECT_ITEM, "minecraft:quartz", 6))),
            Map.entry("minecraft:shepherd", List.of(
                    new QuestDefinition("shepherd_wool", COLLECT_ITEM, "minecraft:white_wool", 8),
                    new QuestDefinition("shepherd_shears", CRAFT_ITEM, "minecraft:shears", 1),
                    new QuestDefinition("shepherd_carpet", PLACE_BLOCK, "minecraft:white_carpet", 6),
                    new QuestDefinition("shepherd_loom", PLACE_BLOCK, "minecraft:loom", 1),
                    new QuestDefinition("shepherd_bed", CRAFT_ITEM, "minecraft:white_bed", 1),
                    new QuestDefinition("shepherd_banner", CRAFT_ITEM, "minecraft:white_banner", 1),
                    new QuestDefinition("shepherd_dye", CRAFT_ITEM, "minecraft:red_dye", 4),
                    new QuestDefinition("shepherd_painting", CRAFT_ITEM, "minecraft:painting", 1),
                    new QuestDefinition("shepherd_wheat", COLLECT_ITEM, "minecraft:wheat", 8),
                    new QuestDefinition("shepherd_black", COLLECT_ITEM, "minecraft:black_wool", 4))),
            Map.entry("minecraft:toolsmith", List.of(
                    new QuestDefinition("toolsmith_pickaxe", CRAFT_ITEM, "minecraft:iron_pickaxe", 1),
                    new QuestDefinition("toolsmith_iron", SMELT_ITEM, "minecraft:iron_ingot", 6),
                    new QuestDefinition("toolsmith_ore", BREAK_BLOCK, "minecraft:coal_ore", 6),
                    new QuestDefinition("toolsmith_shovel", CRAFT_ITEM, "minecraft:iron_shovel", 1),
                    new QuestDefinition("toolsmith_hoe", CRAFT_ITEM, "minecraft:iron_hoe", 1),
                    new QuestDefinition("toolsmith_hatchet", CRAFT_ITEM, "minecraft:stone_axe", 1),
                    new QuestDefinition("toolsmith_table", PLACE_BLOCK, "minecraft:smithing_table", 1),
                    new QuestDefinition("toolsmith_coal", COLLECT_ITEM, "minecraft:coal", 10),
                    new QuestDefinition("toolsmith_flint", COLLECT_ITEM, "minecraft:flint", 4),
                    new QuestDefinition("toolsmith_diamond", HAVE_ITEM, "minecraft:diamond", 1))),
            Map.entry("minecraft:weaponsmith", List.of(
                    new QuestDefinition("weaponsmith_sword", CRAFT_ITEM, "minecraft:iron_sword", 1),
                    new QuestDefinition("weaponsmith_skeleton", KILL_ENTITY, "minecraft:skeleton", 3),
                    new QuestDefinition("weaponsmith_coal", COLLECT_ITEM, "minecraft:coal", 10),
                    new QuestDefinition("weaponsmith_axe", CRAFT_ITEM, "minecraft:iron_axe", 1),
                    new QuestDefinition("weaponsmith_grindstone", PLACE_BLOCK, "minecraft:grindstone", 1),
                    new QuestDefinition("weaponsmith_zombie", KILL_ENTITY, "minecraft:zombie", 3),
                    new QuestDefinition("weaponsmith_iron", SMELT_ITEM, "minecraft:iron_ingot", 6),
                    new QuestDefinition("weaponsmith_gold", SMELT_ITEM, "minecraft:gold_ingot", 3),
                    new QuestDefinition("weaponsmith_creeper", KILL_ENTITY, "minecraft:creeper", 2),
                    new QuestDefinition("weaponsmith_bones", COLLECT_ITEM, "minecraft:bone", 6))),
            Map.entry("ecocraft:wandering_trader", List.of(
                    new QuestDefinition("trader_llama", FEED_ENTITY, "minecraft:llama", 2),
                    new QuestDefinition("trader_leads", CRAFT_ITEM, "minecraft:lead", 2),
                    new QuestDefinition("trader_kelp", SMELT_ITEM, "minecraft:dried_kelp", 8),
                    new QuestDefinition("trader_flowers", COLLECT_ITEM, "minecraft:poppy", 6),
                    new QuestDefinition("trader_saplings", COLLECT_ITEM, "minecraft:oak_sapling", 4),
                    new QuestDefinition("trader_cactus", BREAK_BLOCK, "minecraft:cactus", 4),
                    new QuestDefinition("trader_lilies", PLACE_BLOCK, "minecraft:lily_pad", 2),
                    new QuestDefinition("trader_vines", BREAK_BLOCK, "minecraft:vine", 6),
                    new QuestDefinition("trader_pumpkins", COLLECT_ITEM, "minecraft:pumpkin", 4),
                    new QuestDefinition("trader_dye", CRAFT_ITEM, "minecraft:yellow_dye", 4))),
            Map.entry("minecraft:pillager", List.of(
                    new QuestDefinition("pillager_golem", KILL_ENTITY, "minecraft:iron_golem", 1),
                    new QuestDefinition("pillager_bolts", CRAFT_ITEM, "minecraft:arrow", 16),
                    new QuestDefinition("pillager_string", COLLECT_ITEM, "minecraft:string", 8),
                    new QuestDefinition("pillager_villager", KILL_ENTITY, "minecraft:villager", 2),
                    new QuestDefinition("pillager_crossbow", CRAFT_ITEM, "minecraft:crossbow", 1),
                    new QuestDefinition("pillager_sticks", COLLECT_ITEM, "minecraft:stick", 8),
                    new QuestDefinition("pillager_tripwire", CRAFT_ITEM, "minecraft:tripwire_hook", 2),
                    new QuestDefinition("pillager_iron", SMELT_ITEM, "minecraft:iron_ingot", 4),
                    new QuestDefinition("pillager_bells", BREAK_BLOCK, "minecraft:bell", 1),
                    new QuestDefinition("pillager_hay", BREAK_BLOCK, "minecraft:hay_block", 4))),
            Map.entry("minecraft:vindicator", List.of(
                    new QuestDefinition("vindicator_doors", BREAK_BLOCK, "minecraft:oak_door", 2),
                    new QuestDefinition("vindicator_axes", CRAFT_ITEM, "minecraft:iron_axe", 1),
                    new QuestDefinition("vindicator_villagers", KILL_ENTITY, "minecraft:villager", 2),
                    new QuestDefinition("vindicator_iron", COLLECT_ITEM, "minecraft:iron_ingot", 6),
                    new QuestDefinition("vindicator_golem", KILL_ENTITY, "minecraft:iron_golem", 1),
                    new QuestDefinition("vindicator_logs", BREAK_BLOCK, "minecraft:dark_oak_log", 8),
                    new QuestDefinition("vindicator_fences", BREAK_BLOCK, "minecraft:oak_fence", 6),
                    new QuestDefinition("vindicator_glass", BREAK_BLOCK, "minecraft:glass_pane", 6),
                    new QuestDefinition("vindicator_emeralds", HAVE_ITEM, "minecraft:emerald", 8),
                    new QuestDefinition("vindicator_grindstone", CRAFT_ITEM, "minecraft:grindstone", 1))),
            Map.entry("minecraft:witch", List.of(
                    new QuestDefinition("witch_eyes", COLLECT_ITEM, "minecraft:spider_eye", 4),
                    new QuestDefinition("witch_bottles", CRAFT_ITEM, "minecraft:glass_bottle", 3),
                    new QuestDefinition("witch_glowstone", HAVE_ITEM, "minecraft:glowstone_dust", 8),
                    new QuestDefinition("witch_wart", COLLECT_ITEM, "minecraft:nether_wart", 6),
                    new QuestDefinition("witch_sugar", COLLECT_ITEM, "minecraft:sugar", 6),
                    new QuestDefinition("witch_redstone", COLLECT_ITEM, "minecraft:redstone", 8),
                    new QuestDefinition("witch_stand", CRAFT_ITEM, "minecraft:brewing_stand", 1),
                    new QuestDefinition("witch_cauldron", PLACE_BLOCK, "minecraft:cauldron", 1),
                    new QuestDefinition("witch_mushrooms", BREAK_BLOCK, "minecraft:red_mushroom", 4),
                    new QuestDefinition("witch_fermented", CRAFT_ITEM, "minecraft:fermented_spider_eye", 2))),
            Map.entry("minecraft:evoker", List.of(
                    new QuestDefinition("evoker_villagers", KILL_ENTITY, "minecraft:villager", 3),
                    new QuestDefinition("evoker_golem", KILL_ENTITY, "minecraft:iron_golem", 1),
                    new QuestDefinition("evoker_emeralds", HAVE_ITEM, "minecraft:emerald", 16),
                    new QuestDefinition("evoker_lapis", COLLECT_ITEM, "minecraft:lapis_lazuli", 8),
                    new QuestDefinition("evoker_books", CRAFT_ITEM, "minecraft:book", 2),
                    new QuestDefinition("evoker_table", PLACE_BLOCK, "minecraft:enchanting_table", 1),
                    new QuestDefinition("evoker_obsidian", BREAK_BLOCK, "minecraft:obsidian", 4),
                    new QuestDefinition("evoker_shelves", PLACE_BLOCK, "minecraft:bookshelf", 4),
                    new QuestDefinition("evoker_amethyst", COLLECT_ITEM, "minecraft:amethyst_shard", 6),
                    new QuestDefinition("evoker_candles", CRAFT_ITEM, "minecraft:candle", 2))));

    /**
     * Three entries that rewardsFor returns for every giver id without its own REWARDS row. With
     * the current tables that covers ecocraft:wandering_trader, minecraft:pillager and
     * minecraft:vindicator, which all have quest pools but no reward row, plus any unknown id. As
     * in every reward entry here, the second number is never smaller than the first; the toolsmith
     * diamond entry sets both to 1. The same item ids recur in profession rows, for example iron
     * ingots for the armorer, toolsmith and weaponsmith. Emptying this list would break
     * rewardsFor's non-empty result for those givers.
     */
    private static final List<QuestRewardDefinition> GENERAL_REWARDS = List.of(
            new QuestRewardDefinition("minecraft:bread", 3, 6),
            new QuestRewardDefinition("minecraft:coal", 4, 8),
            new QuestRewardDefinition("minecraft:iron_ingot", 1, 3));

    /**
     * Only givers that reach the pool roll in createRewardPreview need an entry here.
     */
    private static final Map<String, List<QuestRewardDefinition>> REWARDS = Map.ofEntries(
            Map.entry("minecraft:armorer", List.of(
                    new QuestRewardDefinition("minecraft:iron_ingot", 2, 5),
                    new QuestRewardDefinition("minecraft:coal", 6, 12))),
            Map.entry("minecraft:butcher", List.of(
                    new QuestRewardDefinition("minecraft:cooked_beef", 4, 8),
                    new QuestRewardDefinition("minecraft:cooked_porkchop", 4, 8))),
            Map.entry("minecraft:cartographer", List.of(
                    new QuestRewardDefinition("minecraft:paper", 8, 16),
                    new QuestRewardDefinition("minecraft:map", 1, 3))),
            Map.entry("minecraft:cleric", List.of(
                    new QuestRewardDefinition("minecraft:redstone", 6, 12),
                    new QuestRewardDefinition("minecraft:lapis_lazuli", 4, 8))),
            Map.entry("minecraft:farmer", List.of(
                    new QuestRewardDefinition("minecraft:bread", 4, 8),
                    new QuestRewardDefinition("minecraft:golden_carrot", 2, 4))),
            Map.entry("minecraft:fisherman", List.of(
                    new QuestRewardDefinition("minecraft:cooked_cod", 4, 8),
                    new QuestRewardDefinition("minecraft:cooked_salmon", 3, 6))),
            Map.entry("minecraft:fletcher", List.of(
                    new QuestRewardDefinition("minecraft:arrow", 12, 24),
                    new QuestRewardDefinition("minecraft:flint", 4, 8))),
            Map.entry("minecraft:leatherworker", List.of(
                    new QuestRewardDefinition("minecraft:leather", 4, 8),
                    new QuestRewardDefinition("minecraft:rabbit_hide", 2, 5))),
            Map.entry("minecraft:librarian", List.of(
                    new QuestRewardDefinition("minecraft:book", 2, 4),
                    new QuestRewardDefinition("minecraft:experience_bottle", 2, 4))),
            Map.entry("minecraft:mason", List.of(
                    new QuestRewardDefinition("minecraft:bricks", 4, 8),
                    new QuestRewardDefinition("minecraft:quartz", 2, 6))),
            Map.entry("minecraft:shepherd", List.of(
                    new QuestRewardDefinition("minecraft:white_wool", 4, 8),
                    new QuestRewardDefinition("minecraft:blue_dye", 2, 4))),
            Map.entry("minecraft:toolsmith", List.of(
                    new QuestRewardDefinition("minecraft:iron_ingot", 2, 5),
                    new QuestRewardDefinition("minecraft:diamond", 1, 1))),
            Map.entry("minecraft:weaponsmith", List.of(
                    new QuestRewardDefinition("minecraft:iron_ingot", 2, 5),
                    new QuestRewardDefinition("minecraft:gold_ingot", 2, 4))),
            Map.entry("minecraft:witch", List.of(
                    new QuestRewardDefinition("minecraft:redstone", 4, 8),
                    new QuestRewardDefinition("minecraft:glowstone_dust", 4, 8),
                    new QuestRewardDefinition("minecraft:gunpowder", 2, 5))),
            Map.entry("minecraft:evoker", List.of(
                    new QuestRewardDefinition("minecraft:emerald", 2, 6),
                    new QuestRewardDefinition("minecraft:experience_bottle", 2, 5))));

    /**
     * The four raider ids. Each has its own QUESTS pool, but only the witch and evoker have
     * REWARDS rows, so pillager and vindicator quests fall back to GENERAL_REWARDS. Raider pools
     * include KILL_ENTITY targets such as minecraft:villager and minecraft:iron_golem that no
     * village or general pool asks for. The evoker's sixteen emeralds are the largest HAVE_ITEM
     * base in these tables. List.of keeps the declared order, so the same index always yields the
     * same id, and the list rejects any change.
     */
    private static final List<String> RAIDER_GIVERS = List.of(
            "minecraft:pillager", "minecraft:vindicator", "minecraft:witch", "minecraft:evoker");

    /**
     * The thirteen village profession ids, in the same order as their QUESTS entries. Every one
     * has both a QUESTS pool and a REWARDS row, so neither lookup falls back to the general tables
     * for them. Among these, only the fisherman pool has FISH_ITEM objectives. The one FEED_ENTITY
     * objective in all the tables, trader_llama, belongs to the wandering trader, which is in
     * neither giver list. An id added here without a QUESTS entry would get GENERAL_QUESTS and
     * GENERAL_REWARDS instead of failing.
     */
    private static final List<String> VILLAGE_GIVERS = List.of(
            "minecraft:armorer", "minecraft:butcher", "minecraft:cartographer", "minecraft:cleric",
            "minecraft:farmer", "minecraft:fisherman", "minecraft:fletcher", "minecraft:leatherworker",
            "minecraft:librarian", "minecraft:mason", "minecraft:shepherd", "minecraft:toolsmith",
            "minecraft:weaponsmith");

    /**
     * Blocked so the class is used only through its static lookups.
     */
    private QuestPools() {
    }

    /**
     * Never empty. An unknown giver id gets the general pool.
     */
    public static List<QuestDefinition> questsFor(String giverId) {
        // An exact-match lookup that returns the shared List.of pool itself, so a caller that
        // wants to shuffle, remove from or add to it must copy it first or get
        // UnsupportedOperationException. A null id throws NullPointerException, since maps built
        // by Map.ofEntries reject null lookups. One target can appear under several givers and
        // types: minecraft:iron_ingot is a SMELT_ITEM objective for the armorer, toolsmith,
        // weaponsmith and pillager but COLLECT_ITEM for the vindicator. Entries with base 1 stay
        // at 1 through level 9 under requiredForLevel, since 1 + 1*9/10 = 1, and reach 2 at level
        // 10.
        return QUESTS.getOrDefault(giverId, GENERAL_QUESTS);
    }

    /**
     * Never empty. An unknown giver id gets the general rewards.
     */
    public static List<QuestRewardDefinition> rewardsFor(String giverId) {
        // Same exact-match rules as questsFor, including the NullPointerException on a null id,
        // but against REWARDS, which lacks three ids that QUESTS has. For
        // ecocraft:wandering_trader, questsFor returns its own ten definitions while this returns
        // the three general rewards. The witch is the only giver with three rewards; every other
        // row has two. The returned list is the shared unmodifiable one.
        return REWARDS.getOrDefault(giverId, GENERAL_REWARDS);
    }

    public static List<String> raiderGivers() {
        // Returns the field itself, so every caller sees the same unmodifiable list of four ids.
        return RAIDER_GIVERS;
    }

    public static List<String> villageGivers() {
        // Returns the field itself, so every caller sees the same unmodifiable list of thirteen
        // ids.
        return VILLAGE_GIVERS;
    }
}
