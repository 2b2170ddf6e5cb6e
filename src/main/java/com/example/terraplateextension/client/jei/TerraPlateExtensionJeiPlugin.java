/*
 * Registers the terra plate category with JEI, and fills it with recipes from the client level's
 * recipe manager. It wraps this mod's recipes as ExtendedRecipeView and Botania's terrestrial
 * agglomeration recipes as VanillaRecipeView, then registers all of them under RECIPE_TYPE.
 * Botania's own category is hidden once the runtime is available, so those recipes are shown
 * through this category instead.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.client.integration.jei.TerrestrialAgglomerationRecipeCategory;
import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.crafting.BotaniaRecipeTypes;

@JeiPlugin
public class TerraPlateExtensionJeiPlugin implements IModPlugin {
    /**
     * The category, the recipe registration and the catalyst all refer to this one type.
     */
    public static final RecipeType<ITerraPlateRecipeView> RECIPE_TYPE =
            RecipeType.create("botania", "terra_plate_extension", ITerraPlateRecipeView.class);

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("terra_plate_extension", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new ExtendedTerraPlateRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client level; with no level loaded, nothing is registered for the
        // category.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        List<ITerraPlateRecipeView> views = new ArrayList<>();
        // This mod's recipes are added before Botania's, which sets their order in the list.
        for (ExtendedTerraPlateRecipe recipe : level.m_7465_().m_44013_(ModRecipeTypes.TERRA_PLATE.get())) {
            views.add(new ExtendedRecipeView(recipe));
        }
        for (TerrestrialAgglomerationRecipe recipe : level.m_7465_().m_44013_(BotaniaRecipeTypes.TERRA_PLATE_TYPE)) {
            // The registry access is needed to resolve each recipe's output when the view is
            // constructed.
            views.add(new VanillaRecipeView(recipe, level.m_9598_()));
        }
        registration.addRecipes(RECIPE_TYPE, views);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Placing the terra plate item as catalyst links it to this category.
        registration.addRecipeCatalyst(new ItemStack(BotaniaBlocks.terraPlate), RECIPE_TYPE);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        jeiRuntime.getRecipeManager().hideRecipeCategory(TerrestrialAgglomerationRecipeCategory.TYPE);
    }
}
