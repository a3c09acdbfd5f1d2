// Stand-in for Minecraft's FriendlyByteBuf: writes and reads through a netty buffer.
package net.minecraft.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    /**
     * Writes three ints, not the single packed long that Minecraft writes, so only this stub's
     * reader decodes it.
     */
    public void m_130064_(BlockPos pos) {
        source.writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    /**
     * The length prefix is a plain int, not Minecraft's VarInt, and no maximum length is checked.
     */
    public void m_130083_(Component component) {
        byte[] json = toJson(component).toString().getBytes(StandardCharsets.UTF_8);
        source.writeInt(json.length).writeBytes(json);
    }

    public Component m_130238_() {
        byte[] json = new byte[source.readInt()];
        source.readBytes(json);
        return fromJson(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    private static JsonObject toJson(Component component) {
        MutableComponent mutable = (MutableComponent) component;
        JsonObject json = new JsonObject();
        if (mutable.key != null) {
            json.addProperty("translate", mutable.key);
            JsonArray with = new JsonArray();
            for (Object arg : mutable.args) {
                with.add(arg instanceof Component argument ? toJson(argument) : new JsonPrimitive(String.valueOf(arg)));
            }
            json.add("with", with);
        } else {
            json.addProperty("text", mutable.text);
        }
        JsonArray extra = new JsonArray();
        mutable.siblings.forEach(sibling -> extra.add(toJson(sibling)));
        json.add("extra", extra);
        return json;
    }

    private static MutableComponent fromJson(JsonObject json) {
        MutableComponent component;
        if (json.has("translate")) {
            JsonArray with = json.getAsJsonArray("with");
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                JsonElement arg = with.get(i);
                args[i] = arg.isJsonObject() ? fromJson(arg.getAsJsonObject()) : arg.getAsString();
            }
            component = Component.m_237110_(json.get("translate").getAsString(), args);
        } else {
            component = Component.m_237113_(json.get("text").getAsString());
        }
        // The "extra" array must be present here, while Minecraft's component JSON may leave it
        // out.
        json.getAsJsonArray("extra").forEach(sibling -> component.m_7220_(fromJson(sibling.getAsJsonObject())));
        return component;
    }
}
