/*
 * Test support that starts the mod, parses recipe JSON and places a recipe's required layer in a
 * world. load boots first so that the serializer exists before the JSON is read. placeRotated uses
 * state to turn each resolved requirement into a block state.
 */
package com.example.terraplateextension;

import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.PlateCondition;
import com.example.terraplateextension.recipe.PlatePosition;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

/** Test helper: boots the mod as Forge does and reads recipes as the recipe manager does. */
final class Host {
    static void boot() {
        ModLoader.construct(TerraPlateExtension.class);
    }

    static ExtendedTerraPlateRecipe load(String json) {
        boot();
        return (ExtendedTerraPlateRecipe) RecipeManager.fromJson(new ResourceLocation("test:recipe"),
                JsonParser.parseString(json).getAsJsonObject());
    }

    /** Builds the recipe's required layer under the plate, turned by the rotation. */
    static void placeRotated(Level level, BlockPos plate, ExtendedTerraPlateRecipe recipe, int rotation) {
        for (PlateCondition.PositionRequirement req : recipe.getResolvedRequirements()) {
            // Each required offset is rotated before it is resolved against the plate position.
            // This lets tests check that findMatchingRotation reports the same rotation that was
            // placed.
            level.m_7731_(PlatePosition.rotate(req.position(), rotation).resolve(plate), state(req.block()), 3);
        }
    }

    static BlockState state(BlockMatch match) {
        if (match.isFluidMatch()) return match.getFluid().m_76145_().m_76188_();
        BlockState state = match.getBlock().m_49966_();
        // Sets each state value on Blocks.AXIS whatever its key; the recipes in these tests use
        // only the axis property.
        for (String axis : match.getStateProperties().values()) state = state.m_61124_(Blocks.AXIS, axis);
        return state;
    }

    private Host() {}
}
