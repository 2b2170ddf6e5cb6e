/*
 * Checks that JEI shows extended and Botania terra plate recipes in one category, and what that
 * category lays out, draws and gives as tooltips. startJei loads two extended recipes and
 * Botania's terrasteel recipe into a client level. It starts JEI once for the whole class and
 * keeps the category and its recipe views. The layout, draw and tooltip helpers pick a view by
 * index: 0 is the FULL variant, 1 the recipe without below, and 2 Botania's.
 */
package com.example.terraplateextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.client.jei.ITerraPlateRecipeView;

import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiHost;
import mezz.jei.library.Layout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vazkii.botania.api.recipe.TerrestrialAgglomerationRecipe;
import vazkii.botania.client.integration.jei.TerrestrialAgglomerationRecipeCategory;

/** Job 9: JEI finds the mod's plugin and its category lays out and draws each recipe. */
class JeiJobsTest {
    static JeiHost jei;
    static IRecipeCategory<ITerraPlateRecipeView> category;
    static List<Object> views;

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void startJei() throws Exception {
        ClientLevel client = new ClientLevel();
        // FULL with its centre fluid changed to minecraft:empty, so the before grid also has to
        // show a fluid that has no bucket.
        client.m_7465_().add(Host.load(RecipeJobsTest.FULL.replace("\"center\": {\"fluid\": \"minecraft:water\"}",
                "\"center\": {\"fluid\": \"minecraft:empty\"}")));
        client.m_7465_().add(Host.load("""
                {"type": "terra_plate_extension:terra_plate", "ingredients": ["minecraft:emerald"], "mana": 1000,
                 "output": {"item": "minecraft:diamond"}}"""));
        client.m_7465_().add(TerrestrialAgglomerationRecipe.terrasteel());
        Minecraft.m_91087_().f_91073_ = client;
        jei = JeiHost.start();
        // The cast relies on this being the only category, which the first test asserts.
        category = (IRecipeCategory<ITerraPlateRecipeView>) jei.categories.get(0);
        views = jei.recipes.get(category.getRecipeType());
    }

    static Layout layout(int recipe) {
        Layout layout = new Layout();
        category.setRecipe(layout, (ITerraPlateRecipeView) views.get(recipe), null);
        return layout;
    }

    static Layout.Slot slot(Layout layout, int x, int y) {
        return layout.slots.stream().filter(s -> s.x == x && s.y == y).findFirst().orElseThrow();
    }

    static List<String> draw(int recipe) {
        GuiGraphics gui = new GuiGraphics();
        category.draw((ITerraPlateRecipeView) views.get(recipe), new Layout(), gui, 0, 0);
        return gui.drawn;
    }

    static List<String> tooltip(int recipe, int x, int y) {
        // Adding 8 aims at the middle of the cell whose corner is (x, y); slot rows sit 16 pixels
        // apart, at 78, 94 and 110.
        return category.getTooltipStrings((ITerraPlateRecipeView) views.get(recipe), new Layout(), x + 8, y + 8)
                .stream().map(Component::getString).toList();
    }

    @Test
    void showsExtendedAndBotaniaRecipesInOneCategory() {
        assertEquals(1, jei.categories.size());
        // Botania's own category is hidden, which leaves this one as the single place terra plate
        // recipes show.
        assertEquals(List.of(TerrestrialAgglomerationRecipeCategory.TYPE), jei.hidden);
        assertEquals("[1 botania:terra_plate]", jei.catalysts.get(category.getRecipeType()).toString());
        assertEquals(List.of("test:recipe", "test:recipe", "botania:terra_plate"),
                views.stream().map(v -> ((ITerraPlateRecipeView) v).getId().toString()).toList());
        Layout layout = layout(0);
        assertEquals("[2 minecraft:nether_star]", slot(layout, 57, 37).stacks.toString());
        // Input slots above the grids, with y below 78, are the three ingredients of FULL.
        assertEquals(3, layout.slots.stream().filter(s -> s.role == RecipeIngredientRole.INPUT && s.y < 78).count());
        // Before grid: water as its bucket, the empty fluid (no bucket) as a fluid slot, the log with its state.
        assertEquals("[1 minecraft:water_bucket]", slot(layout, 24, 78).stacks.toString());
        assertEquals(Fluids.EMPTY, slot(layout, 24, 94).fluid);
        // Before-grid columns 8, 24 and 40 and rows 78, 94 and 110 stand for offsets −1, 0 and 1.
        // Cell (8, 78) is corner (−1, −1), an x-axis log in FULL.
        assertEquals(List.of("Required under the plate", "Position: x=-1, y=-1, z=-1", "Required block state:", "  axis = x"),
                slot(layout, 8, 78).tooltip());
        // After grid: the explicit transforms, then transform_all.
        assertEquals("[1 minecraft:water_bucket]", slot(layout, 76, 94).stacks.toString());
        assertEquals(List.of("Left under the plate after crafting", "Position: x=0, y=-1, z=0", "Required block state:", "  axis = z"),
                slot(layout, 92, 94).tooltip());
        // (1, 1) requires livingrock but has no explicit transform, so transform_all gives stone.
        assertEquals("[1 minecraft:stone]", slot(layout, 108, 110).stacks.toString());
        List<String> drawn = draw(0);
        assertEquals("texture terra_plate_extension:textures/gui/terrasteel_jei_overlay.png [42,29 64x64] at 34,14", drawn.get(0));
        assertEquals("fill 10,130 to 70,135 #bf0095ff", drawn.get(2));
        assertTrue(drawn.contains("string \"→\" at 62,96 #ffffffff"));
        // FULL has requirements, so the note for an empty condition is not drawn.
        assertFalse(drawn.contains("string \"No blocks required\" at 4,80 #ffaaaaaa"));
    }

    @Test
    void noConditionDrawsTheDefaultPlatformAndTheNote() {
        List<String> drawn = draw(1);
        // With no below section, the before grid draws the default platform of livingrock and
        // stone items.
        assertTrue(drawn.contains("item 1 botania:livingrock at 0,0") && drawn.contains("item 1 minecraft:stone at 0,0"));
        assertTrue(drawn.contains("string \"No blocks required\" at 4,80 #ffaaaaaa"));
        assertEquals(List.of("Any block (default platform)", "Position: x=0, y=-1, z=0"), tooltip(1, 24, 94));
    }

    @Test
    void emptyCellsOfEachGridHaveTheirTooltip() {
        // (1, 0) is excluded from the condition and no transform touches it.
        assertEquals(List.of("No blocks required", "Position: x=1, y=-1, z=0"), tooltip(0, 40, 94));
        assertEquals(List.of("Not changed by crafting", "Position: x=1, y=-1, z=0"), tooltip(0, 108, 94));
        // The centre holds the empty-fluid requirement rather than an empty cell, so no empty-cell
        // tooltip is given there.
        assertEquals(List.of(), tooltip(0, 24, 94));
    }
}
