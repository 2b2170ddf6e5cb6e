package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Stand-in for Minecraft 1.20.1's GsonHelper: typed field reads that throw on a missing or wrong field. */
public final class GsonHelper {
    private static JsonElement get(JsonObject obj, String key) {
        if (!obj.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a value");
        return obj.get(key);
    }

    private static JsonSyntaxException wrong(String key, String type, JsonElement el) {
        return new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + el);
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject obj, String key) {
        JsonElement el = get(obj, key);
        if (!el.isJsonArray()) throw wrong(key, "JsonArray", el);
        return el.getAsJsonArray();
    }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject obj, String key) {
        JsonElement el = get(obj, key);
        if (!el.isJsonObject()) throw wrong(key, "JsonObject", el);
        return el.getAsJsonObject();
    }

    /** getAsString */
    public static String m_13906_(JsonObject obj, String key) {
        JsonElement el = get(obj, key);
        if (!el.isJsonPrimitive()) throw wrong(key, "string", el);
        return el.getAsString();
    }

    /** getAsInt */
    public static int m_13927_(JsonObject obj, String key) {
        JsonElement el = get(obj, key);
        if (!el.isJsonPrimitive() || !el.getAsJsonPrimitive().isNumber()) throw wrong(key, "Int", el);
        return el.getAsInt();
    }

    /** getAsInt with a default for a missing key */
    public static int m_13824_(JsonObject obj, String key, int fallback) {
        return obj.has(key) ? m_13927_(obj, key) : fallback;
    }

    private GsonHelper() {}
}
