package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.20.1's Ingredient: any of a list of items. */
public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(Item... items) { return new Ingredient(List.of(items)); }

    public ItemStack[] getItems() { return items.stream().map(ItemStack::new).toArray(ItemStack[]::new); }

    @Override
    public boolean test(ItemStack stack) { return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_()); }

    /** fromJson: an {"item": id} object or an array of them. */
    public static Ingredient m_43917_(JsonElement json) {
        List<Item> items = new ArrayList<>();
        // Only item entries are read: a {"tag": ...} entry throws for its missing item key here,
        // while Minecraft matches every item in that tag.
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) items.add(item(GsonHelper.m_13906_(e.getAsJsonObject(), "item")));
        } else if (json != null && json.isJsonObject()) {
            items.add(item(GsonHelper.m_13906_(json.getAsJsonObject(), "item")));
        } else {
            throw new JsonSyntaxException("Item cannot be null");
        }
        if (items.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        return new Ingredient(items);
    }

    static Item item(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null || !BuiltInRegistries.f_257033_.m_7804_(rl)) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return BuiltInRegistries.f_257033_.m_7745_(rl);
    }

    /** toJson */
    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (Item item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(item).toString());
            array.add(o);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add(buf.m_130267_().m_41720_());
        return new Ingredient(items);
    }

    /** toNetwork */
    public void m_43923_(FriendlyByteBuf buf) {
        buf.m_130130_(items.size());
        for (Item item : items) buf.m_130055_(new ItemStack(item));
    }

    @Override
    public String toString() { return "Ingredient" + items; }
}
