package mezz.jei.library;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * Stand-in for JEI's host side: finds the plugins by their {@code @JeiPlugin} annotation, calls
 * them in JEI's order and keeps what they register; also the GUI helper and the runtime.
 */
public class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiRuntime, IRecipeManager, IJeiHelpers, IGuiHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<RecipeType<?>> hidden = new ArrayList<>();

    /** Calls every plugin of the mod files as JEI does once the client has its recipes. */
    public static JeiHost start() throws Exception {
        JeiHost jei = new JeiHost();
        List<IModPlugin> plugins = new ArrayList<>();
        for (String name : ModLoader.scan(JeiPlugin.class)) {
            plugins.add((IModPlugin) Class.forName(name).getConstructor().newInstance());
        }
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        plugins.forEach(p -> p.onRuntimeAvailable(jei));
        return jei;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
    }

    @Override
    public IRecipeManager getRecipeManager() { return this; }

    /**
     * Only records the type: the category stays in categories and the example still prints it,
     * whereas JEI would leave it out of its screens.
     */
    @Override
    public void hideRecipeCategory(RecipeType<?> recipeType) { hidden.add(recipeType); }

    @Override
    public IDrawable createBlankDrawable(int width, int height) { return drawable(width, height, (g, x, y) -> {}); }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return drawable(16, 16, (g, x, y) -> g.m_280480_((ItemStack) ingredient, x, y));
    }

    /** Reads the texture from the resources on the class path; a missing one, or one too small, fails. */
    @Override
    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        // JEI only keeps the texture location and leaves a missing texture to Minecraft's
        // missing-texture pattern; this stub checks at creation instead, and throws when the file
        // is absent or smaller than u + width by v + height.
        String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = JeiHost.class.getResourceAsStream(path)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image == null) throw new IllegalStateException("Missing texture " + texture);
            if (image.getWidth() < u + width || image.getHeight() < v + height) {
                throw new IllegalStateException("Texture " + texture + " is smaller than the region it is cut at");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + texture, e);
        }
        return drawable(width, height, (g, x, y) -> g.blit(texture.toString(), x, y, u, v, width, height));
    }

    private interface Draw {
        void draw(GuiGraphics gui, int x, int y);
    }

    private static IDrawable drawable(int width, int height, Draw draw) {
        return new IDrawable() {
            @Override
            public int getWidth() { return width; }

            @Override
            public int getHeight() { return height; }

            @Override
            public void draw(GuiGraphics gui, int x, int y) { draw.draw(gui, x, y); }
        };
    }
}
