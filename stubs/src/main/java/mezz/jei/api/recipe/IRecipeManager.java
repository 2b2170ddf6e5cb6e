package mezz.jei.api.recipe;

/** Stand-in for JEI's IRecipeManager. */
public interface IRecipeManager {
    void hideRecipeCategory(RecipeType<?> recipeType);
}
