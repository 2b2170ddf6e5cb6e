package mezz.jei.api.gui.ingredient;

/** Stand-in for JEI's IRecipeSlotsView: the laid-out slots of one recipe. */
public interface IRecipeSlotsView {}
