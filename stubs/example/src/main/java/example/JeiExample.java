package example;

import com.example.terraplateextension.client.jei.ITerraPlateRecipeView;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiHost;
import mezz.jei.library.Layout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;

/** The example's JEI part: what JEI does with the mod's plugin and category once the client has its recipes. */
final class JeiExample {
    /** Where the category draws its before and after grids of 16-pixel cells. */
    private static final int[] GRID_X = {8, 76};
    private static final int GRID_Y = 78;

    static void run(ClientLevel client) throws Exception {
        Minecraft.m_91087_().f_91073_ = client;
        JeiHost jei = JeiHost.start();
        System.out.println("JEI hidden categories: " + jei.hidden.stream().map(RecipeType::getUid).toList());
        for (IRecipeCategory<?> category : jei.categories) {
            RecipeType<?> type = category.getRecipeType();
            System.out.println("JEI category " + type.getUid() + " \"" + category.getTitle().getString() + "\" "
                    + category.getWidth() + "x" + category.getHeight() + ", catalysts " + jei.catalysts.get(type));
            for (Object recipe : jei.recipes.getOrDefault(type, List.of())) show(category, recipe);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void show(IRecipeCategory<T> category, Object object) {
        T recipe = (T) object;
        System.out.println("  recipe " + (recipe instanceof ITerraPlateRecipeView v ? v.getId() : recipe));
        Layout layout = new Layout();
        // Passes null focuses; JEI itself always passes a focus group, empty when nothing is
        // looked up.
        category.setRecipe(layout, recipe, null);
        layout.slots.forEach(s -> System.out.println("    slot " + s));
        GuiGraphics gui = new GuiGraphics();
        category.draw(recipe, layout, gui, 0, 0);
        System.out.println("    drawn: " + gui.drawn);
        for (int gridX : GRID_X) {
            cells:
            for (int cell = 0; cell < 9; cell++) {
                int x = gridX + cell % 3 * 16;
                int y = GRID_Y + cell / 3 * 16;
                for (Layout.Slot s : layout.slots) if (s.x == x && s.y == y) continue cells;
                System.out.println("    tooltip over the empty cell at " + x + "," + y + ": "
                        + category.getTooltipStrings(recipe, layout, x + 8, y + 8).stream().map(c -> c.getString()).toList());
                break;
            }
        }
    }

    private JeiExample() {}
}
