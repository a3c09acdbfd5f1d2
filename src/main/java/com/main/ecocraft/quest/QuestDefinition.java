package com.main.ecocraft.quest;

/**
 * One entry of a giver's quest pool. The key only needs to be unique within its pool.
 */
public record QuestDefinition(String key, QuestObjectiveType type, String targetId, int baseAmount) {
    /**
     * The base amount plus a tenth of it per level, and never below 1. A base of 10 needs 10 at
     * level 0, 20 at level 10 and 109 at level 99.
     */
    public int requiredForLevel(int level) {
        return Math.max(1, baseAmount + baseAmount * level / 10);
    }
}
