/*
 * Holds the deferred register for the mod's recipe serializers and its terra_plate entry. The
 * entry resolves only after the register has been attached to the mod bus and registration has
 * run.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.TerraPlateExtension;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, TerraPlateExtension.MODID);

    public static final RegistryObject<ExtendedTerraPlateRecipeSerializer> TERRA_PLATE =
            RECIPE_SERIALIZERS.register("terra_plate", ExtendedTerraPlateRecipeSerializer::new);

    private ModRecipeSerializers() {}
}
