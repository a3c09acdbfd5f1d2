// Stand-in for Minecraft's MutableComponent: a translation key or a literal, with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

/**
 * This class keeps no style, unlike Minecraft's MutableComponent, so text built here never carries
 * colour or formatting.
 */
public class MutableComponent implements Component {
    public final String key;
    public final String text;
    public final Object[] args;
    public final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130946_(String literal) {
        return m_7220_(Component.m_237113_(literal));
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key != null ? Language.format(key, args) : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
