/*
 * Holds the deferred register for the mod's recipe types and its terra_plate type, an anonymous
 * RecipeType whose toString gives the namespaced id. The entry resolves only after the register
 * has been attached to the mod bus.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.TerraPlateExtension;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, TerraPlateExtension.MODID);

    public static final RegistryObject<RecipeType<ExtendedTerraPlateRecipe>> TERRA_PLATE =
            RECIPE_TYPES.register("terra_plate", () -> new RecipeType<>() {
                @Override
                public String toString() {
                    return TerraPlateExtension.MODID + ":terra_plate";
                }
            });

    private ModRecipeTypes() {}
}
