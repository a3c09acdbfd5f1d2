package com.main.ecocraft.quest;

/**
 * One objective of the active quest. Only progress changes, and the caller saves the quest again
 * after changing it.
 */
public final class ActiveQuestObjective {
    public final QuestObjectiveType type;
    public final String targetId;
    public final int required;
    public int progress;

    public ActiveQuestObjective(QuestObjectiveType type, String targetId, int required, int progress) {
        this.type = type;
        this.targetId = targetId;
        this.required = required;
        this.progress = progress;
    }

    public boolean isComplete() {
        return progress >= required;
    }
}
