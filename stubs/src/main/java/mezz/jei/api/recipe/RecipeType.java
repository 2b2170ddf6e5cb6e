package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for JEI's RecipeType: a category's id and the class of its recipes. */
public record RecipeType<T>(ResourceLocation getUid, Class<? extends T> getRecipeClass) {
    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(namespace, path), recipeClass);
    }
}
