/*
 * Presents an ExtendedTerraPlateRecipe in the ITerraPlateRecipeView form that the JEI category
 * reads. The scalar getters pass straight through to the recipe. The two layout methods build new
 * lists on each call from the recipe's resolved requirements and transforms. The before grid lists
 * only required cells, and the after grid lists those cells plus any transformed cell outside
 * them.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.BlockTransform;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.PlateCondition;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Adapts an extended recipe to the view: before = its resolved requirements; after = those cells
 * and the transform cells as applyTransforms leaves them.
 */
public class ExtendedRecipeView implements ITerraPlateRecipeView {
    private final ExtendedTerraPlateRecipe recipe;

    public ExtendedRecipeView(ExtendedTerraPlateRecipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public ResourceLocation getId() { return recipe.m_6423_(); }

    @Override
    public List<Ingredient> getInputs() { return recipe.getInputs(); }

    @Override
    public ItemStack getOutput() { return recipe.getOutput(); }

    @Override
    public int getMana() { return recipe.getMana(); }

    /**
     * Fixed at true for every view built by this class.
     */
    @Override
    public boolean isCustom() { return true; }

    @Override
    public List<BlockLayoutEntry> getBeforeLayout() {
        List<BlockLayoutEntry> entries = new ArrayList<>();
        // Adds one entry per resolved requirement, in the recipe's order, and nothing for cells
        // without a requirement.
        for (PlateCondition.PositionRequirement req : recipe.getResolvedRequirements()) {
            entries.add(new BlockLayoutEntry(req.position(), req.block()));
        }
        return entries;
    }

    @Override
    public List<BlockLayoutEntry> getAfterLayout() {
        Map<PlatePosition, BlockMatch> explicit = new LinkedHashMap<>();
        for (BlockTransform t : recipe.getTransforms()) {
            explicit.put(t.position(), t.target());
        }
        // An explicit transform wins, then transform_all; a cell neither touches stays as required.
        BlockMatch all = recipe.getTransformAll();
        Map<PlatePosition, BlockMatch> after = new LinkedHashMap<>();
        for (PlateCondition.PositionRequirement req : recipe.getResolvedRequirements()) {
            // Example: a required log at (0, 0) with a water transform there maps to water. A
            // required cell with no transform maps to the transform_all block, or to its own
            // required block when transform_all is null.
            after.put(req.position(), explicit.getOrDefault(req.position(), all != null ? all : req.block()));
        }
        // Transform cells outside the requirements are appended last, so a transform on an
        // otherwise empty cell still shows. putIfAbsent keeps the value already chosen for
        // required cells.
        explicit.forEach(after::putIfAbsent);
        List<BlockLayoutEntry> entries = new ArrayList<>();
        after.forEach((pos, block) -> entries.add(new BlockLayoutEntry(pos, block)));
        return entries;
    }
}
