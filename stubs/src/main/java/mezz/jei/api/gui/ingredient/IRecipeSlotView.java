package mezz.jei.api.gui.ingredient;

/** Stand-in for JEI's IRecipeSlotView: one laid-out slot. */
public interface IRecipeSlotView {}
