package vazkii.botania.common.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeType;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;

/** Stand-in for Botania's BotaniaRecipeTypes. */
public final class BotaniaRecipeTypes {
    public static final RecipeType<TerrestrialAgglomerationRecipe> TERRA_PLATE_TYPE =
            BuiltInRegistries.RECIPE_TYPE.register("botania:terra_plate", new RecipeType<>() {});

    private BotaniaRecipeTypes() {}
}
