// Stand-in for Minecraft's AdvancementProgress: the criteria awarded.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> awarded = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(awarded);
        return remaining;
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && awarded.add(criterion);
    }

    public boolean m_8193_() {
        // Empty criteria count as done; Minecraft reports no requirements as not done.
        return awarded.containsAll(criteria);
    }
}
