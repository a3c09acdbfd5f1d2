package com.main.ecocraft.quest;

/**
 * What an objective counts. Item types target item ids, block types block ids, and KILL_ENTITY and
 * FEED_ENTITY entity type ids.
 */
public enum QuestObjectiveType {
    COLLECT_ITEM,
    CRAFT_ITEM,
    SMELT_ITEM,
    FISH_ITEM,
    BREAK_BLOCK,
    PLACE_BLOCK,
    KILL_ENTITY,
    FEED_ENTITY,
    HAVE_ITEM
}
