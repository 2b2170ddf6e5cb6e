package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

/** Stand-in for JEI's recipe layout: the slots a category lays out for one recipe, with what they hold. */
public class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
    public final List<Slot> slots = new ArrayList<>();

    @Override
    public Slot addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y);
        slots.add(slot);
        return slot;
    }

    public static class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public Fluid fluid;
        public long fluidAmount;
        private final List<IRecipeSlotTooltipCallback> callbacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public Slot addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public Slot addIngredients(Ingredient ingredient) {
            stacks.addAll(List.of(ingredient.getItems()));
            return this;
        }

        @Override
        public Slot addFluidStack(Fluid fluid, long amount) {
            // A later fluid replaces the earlier one, and a fluid hides the item stacks in
            // toString; JEI keeps every ingredient added to a slot.
            this.fluid = fluid;
            this.fluidAmount = amount;
            return this;
        }

        @Override
        public Slot addTooltipCallback(IRecipeSlotTooltipCallback callback) {
            callbacks.add(callback);
            return this;
        }

        /** The tooltip lines the callbacks add when the slot is hovered. */
        public List<String> tooltip() {
            // Starts from an empty list, so only the callbacks' lines appear; JEI hands its
            // callbacks the hovered ingredient's own tooltip lines first.
            List<Component> lines = new ArrayList<>();
            callbacks.forEach(c -> c.onTooltip(this, lines));
            return lines.stream().map(Component::getString).toList();
        }

        @Override
        public String toString() {
            return role + " at " + x + "," + y + ": " + (fluid != null ? fluidAmount + " mB " + fluid : stacks) + " " + tooltip();
        }
    }
}
