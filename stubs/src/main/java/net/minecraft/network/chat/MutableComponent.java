package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft 1.20.1's MutableComponent. A translation key is looked up in the en_us
 * language file of its namespace (the key's second part, as in "message.modid.name"); a missing key
 * shows the key.
 */
public class MutableComponent implements Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final String key;
    private final String text;
    private final Object[] args;

    MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    /** withStyle: the stand-in draws no colours. */
    public MutableComponent m_130940_(ChatFormatting style) { return this; }

    @Override
    public String getString() {
        if (key == null) return text;
        String[] parts = key.split("\\.");
        JsonObject lang = parts.length < 2 ? new JsonObject() : LANGUAGES.computeIfAbsent(parts[1], MutableComponent::load);
        return lang.has(key) ? String.format(lang.get(key).getAsString(), args) : key;
    }

    private static JsonObject load(String namespace) {
        try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public String toString() { return getString(); }
}
