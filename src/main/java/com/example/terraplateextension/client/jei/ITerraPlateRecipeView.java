package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** What the JEI category shows of one terra plate recipe, extended or Botania's own. */
public interface ITerraPlateRecipeView {
    ResourceLocation getId();

    /**
     * One entry per ingredient, duplicates kept: FULL's two diamonds and one gold ingot give
     * three.
     */
    List<Ingredient> getInputs();

    ItemStack getOutput();

    int getMana();

    /**
     * ExtendedRecipeView always returns true.
     */
    boolean isCustom();

    /** The blocks required under the plate. */
    List<BlockLayoutEntry> getBeforeLayout();

    /** The blocks under the plate after crafting. */
    List<BlockLayoutEntry> getAfterLayout();
}
