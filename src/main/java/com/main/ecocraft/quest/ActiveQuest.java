package com.main.ecocraft.quest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * The player's single active quest, stored as NBT in the player's persistent data. The giver UUID
 * may be null.
 */
public final class ActiveQuest {
    public final String giverId;
    public final UUID giverEntityUuid;
    public final int questLevel;
    public final int maxLevel;
    public final int rewardEmeralds;
    public final String rewardItemId;
    public final int rewardItemCount;
    public final List<ActiveQuestObjective> objectives;

    public ActiveQuest(String giverId, UUID giverEntityUuid, int questLevel, int maxLevel, int rewardEmeralds,
                       String rewardItemId, int rewardItemCount, List<ActiveQuestObjective> objectives) {
        this.giverId = giverId;
        this.giverEntityUuid = giverEntityUuid;
        this.questLevel = questLevel;
        this.maxLevel = maxLevel;
        this.rewardEmeralds = rewardEmeralds;
        this.rewardItemId = rewardItemId;
        this.rewardItemCount = rewardItemCount;
        this.objectives = objectives;
    }

    /**
     * True when every objective is complete, so a quest with no objectives counts as complete.
     */
    public boolean isComplete() {
        return objectives.stream().allMatch(ActiveQuestObjective::isComplete);
    }

    /**
     * The UUID is written only when present, and each objective becomes a compound in the
     * "objectives" list, with its type saved by enum name.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("giver", giverId);
        if (giverEntityUuid != null) {
            tag.m_128362_("giver_uuid", giverEntityUuid);
        }
        tag.m_128405_("level", questLevel);
        tag.m_128405_("max_level", maxLevel);
        tag.m_128405_("reward_emeralds", rewardEmeralds);
        tag.m_128359_("reward_item", rewardItemId);
        tag.m_128405_("reward_count", rewardItemCount);
        ListTag list = new ListTag();
        for (ActiveQuestObjective objective : objectives) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("type", objective.type.name());
            entry.m_128359_("target", objective.targetId);
            entry.m_128405_("required", objective.required);
            entry.m_128405_("progress", objective.progress);
            list.add(entry);
        }
        tag.m_128365_("objectives", list);
        return tag;
    }

    /**
     * Reads what save writes. A missing UUID loads as null, and an unknown type name throws.
     */
    public static ActiveQuest load(CompoundTag tag) {
        List<ActiveQuestObjective> objectives = new ArrayList<>();
        // 10 is the compound tag type.
        ListTag list = tag.m_128437_("objectives", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            objectives.add(new ActiveQuestObjective(QuestObjectiveType.valueOf(entry.m_128461_("type")),
                    entry.m_128461_("target"), entry.m_128451_("required"), entry.m_128451_("progress")));
        }
        UUID giverEntityUuid = tag.m_128403_("giver_uuid") ? tag.m_128342_("giver_uuid") : null;
        return new ActiveQuest(tag.m_128461_("giver"), giverEntityUuid, tag.m_128451_("level"), tag.m_128451_("max_level"),
                tag.m_128451_("reward_emeralds"), tag.m_128461_("reward_item"), tag.m_128451_("reward_count"), objectives);
    }
}
