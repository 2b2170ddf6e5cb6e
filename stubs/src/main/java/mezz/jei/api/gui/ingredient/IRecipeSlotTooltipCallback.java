package mezz.jei.api.gui.ingredient;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for JEI's IRecipeSlotTooltipCallback. */
@FunctionalInterface
public interface IRecipeSlotTooltipCallback {
    void onTooltip(IRecipeSlotView recipeSlotView, List<Component> tooltip);
}
