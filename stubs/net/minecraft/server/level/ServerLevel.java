// Stand-in for Minecraft's ServerLevel: particles sent, raids and structures.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    public final List<SimpleParticleType> particles = new ArrayList<>();
    public final List<Raid> raids = new ArrayList<>();
    private final StructureManager structures = new StructureManager();

    public ServerLevel(MinecraftServer server) {
        super(false, server);
    }

    /**
     * Returns count, whereas Minecraft returns how many players the particles were sent to.
     */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    public Raid m_8832_(BlockPos pos) {
        // Returns the first raid in range, not the nearest one as Minecraft does.
        for (Raid raid : raids) {
            double dx = raid.center().x() - pos.x();
            double dz = raid.center().z() - pos.z();
            if (dx * dx + dz * dz < 9216.0D) {
                return raid;
            }
        }
        return null;
    }

    public StructureManager m_215010_() {
        return structures;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }
}
