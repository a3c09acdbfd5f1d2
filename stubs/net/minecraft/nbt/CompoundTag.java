// Stand-in for Minecraft's CompoundTag: keyed values with the game's defaults for missing keys.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag instanceof Value value ? value.value() : tag);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    /**
     * The UUID is stored as an object, while Minecraft stores it as an array of four ints.
     */
    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public Tag m_128423_(String key) {
        Object value = values.get(key);
        return value == null || value instanceof Tag ? (Tag) value : new Value(value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number value ? value.floatValue() : 0.0F;
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    /**
     * Tests for a stored UUID object, while Minecraft checks for a four-int array.
     */
    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * The type argument is ignored, whereas Minecraft returns an empty list when the stored list
     * holds another element type.
     */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    /**
     * A number, string or UUID handed on as a tag.
     */
    private record Value(Object value) implements Tag {
    }
}
