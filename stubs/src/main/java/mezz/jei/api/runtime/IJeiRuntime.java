package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

/** Stand-in for JEI's IJeiRuntime. */
public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
