package com.main.ecocraft.client;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Client copy of the active quest. Each sync packet overwrites every field here, and QuestKeybind
 * sets or clears the prompt as the player looks at givers.
 */
public final class QuestClientState {
    public static boolean hasQuest;
    public static boolean complete;
    public static Component title = Component.m_237119_();
    public static List<Component> objectives = List.of();
    public static Component reward = Component.m_237119_();
    // Never null: QuestOverlay checks it for blank text.
    public static Component prompt = Component.m_237119_();

    private QuestClientState() {
    }

    public static void apply(boolean hasQuest, Component title, List<Component> objectives, Component reward,
                             boolean complete, Component prompt) {
        QuestClientState.hasQuest = hasQuest;
        QuestClientState.title = title;
        QuestClientState.objectives = objectives;
        QuestClientState.reward = reward;
        QuestClientState.complete = complete;
        QuestClientState.prompt = prompt;
    }

    public static void clearPrompt() {
        prompt = Component.m_237119_();
    }
}
