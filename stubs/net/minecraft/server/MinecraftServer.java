// Stand-in for Minecraft's MinecraftServer: its players and advancements.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public PlayerList m_6846_() {
        return players;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }
}
