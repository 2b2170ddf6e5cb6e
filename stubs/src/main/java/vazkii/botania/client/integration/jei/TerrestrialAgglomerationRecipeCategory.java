package vazkii.botania.client.integration.jei;

import mezz.jei.api.recipe.RecipeType;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;

/** Stand-in for Botania's own JEI category: only its recipe type. */
public final class TerrestrialAgglomerationRecipeCategory {
    public static final RecipeType<TerrestrialAgglomerationRecipe> TYPE =
            RecipeType.create("botania", "terra_plate", TerrestrialAgglomerationRecipe.class);

    private TerrestrialAgglomerationRecipeCategory() {}
}
