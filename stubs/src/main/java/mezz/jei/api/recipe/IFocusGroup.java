package mezz.jei.api.recipe;

/** Stand-in for JEI's IFocusGroup: what the player looked up; the mod does not read it. */
public interface IFocusGroup {}
