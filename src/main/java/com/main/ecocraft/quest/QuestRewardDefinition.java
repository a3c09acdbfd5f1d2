package com.main.ecocraft.quest;

import java.util.Random;

/**
 * One entry of a giver's reward pool. Every item in the pools stacks to 64, so a rolled count never
 * makes an oversized stack.
 */
public record QuestRewardDefinition(String itemId, int minCount, int maxCount) {
    /**
     * A count from minCount to maxCount, plus 1 for every 20 levels. Level 99 adds 4.
     */
    public int rollCount(Random random, int level) {
        return minCount + random.nextInt(maxCount - minCount + 1) + level / 20;
    }
}
