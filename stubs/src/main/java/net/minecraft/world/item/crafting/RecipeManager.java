package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft 1.20.1's RecipeManager: the loaded recipes, read by their serializer. */
public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<T> m_44013_(RecipeType<T> type) {
        return recipes.stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList();
    }

    public void add(Recipe<?> recipe) { recipes.add(recipe); }

    /** fromJson: the serializer named by the recipe's "type" reads it. */
    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.m_6729_(id, json);
    }
}
