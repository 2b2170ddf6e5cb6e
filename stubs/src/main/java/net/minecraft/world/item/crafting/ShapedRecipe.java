package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.20.1's ShapedRecipe: only its result reader. */
public final class ShapedRecipe {
    /** itemStackFromJson: "item" and an optional "count". */
    public static ItemStack m_151274_(JsonObject json) {
        return new ItemStack(Ingredient.item(GsonHelper.m_13906_(json, "item")), GsonHelper.m_13824_(json, "count", 1));
    }

    private ShapedRecipe() {}
}
