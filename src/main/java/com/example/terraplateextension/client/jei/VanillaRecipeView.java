/*
 * Presents a Botania terrestrial agglomeration recipe through the same view interface as this
 * mod's recipes. Inputs and mana come straight from the wrapped recipe, and the output is resolved
 * once in the constructor. The layouts are fixed: a 3×3 platform where the after layout equals the
 * before layout, so the grid shows no block change.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.common.block.BotaniaBlocks;

public class VanillaRecipeView implements ITerraPlateRecipeView {
    private final TerrestrialAgglomerationRecipe recipe;
    private final ItemStack output;

    public VanillaRecipeView(TerrestrialAgglomerationRecipe recipe, RegistryAccess registryAccess) {
        this.recipe = recipe;
        // The output is resolved once here, so getOutput needs no registry access later.
        this.output = recipe.m_8043_(registryAccess);
    }

    @Override
    public ResourceLocation getId() {
        // Every wrapped recipe reports this same fixed id.
        return new ResourceLocation("botania", "terra_plate");
    }

    @Override
    public List<Ingredient> getInputs() {
        return recipe.m_7527_();
    }

    @Override
    public ItemStack getOutput() {
        return output;
    }

    @Override
    public int getMana() {
        return recipe.getMana();
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @Override
    public List<BlockLayoutEntry> getBeforeLayout() {
        List<BlockLayoutEntry> entries = new ArrayList<>();
        BlockMatch livingrock = new BlockMatch(BotaniaBlocks.livingrock, Map.of());
        BlockMatch lapis = new BlockMatch(Blocks.f_50060_, Map.of());
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                // XOR is true only for the four side-centre cells. Example: (0, -1) uses the block
                // in lapis; (0, 0) and (1, 1) both give false and use livingrock.
                boolean isEdge = (x == 0) ^ (z == 0);
                BlockMatch block = isEdge ? lapis : livingrock;
                entries.add(new BlockLayoutEntry(PlatePosition.of(x, z), block));
            }
        }
        return entries;
    }

    @Override
    public List<BlockLayoutEntry> getAfterLayout() {
        // Builds a new list that equals the required layout, marking every cell as unchanged after
        // crafting.
        return getBeforeLayout();
    }
}
