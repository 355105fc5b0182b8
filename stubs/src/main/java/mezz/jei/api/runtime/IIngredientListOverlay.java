// Stand-in for JEI's IIngredientListOverlay: the ingredient list beside container screens.
package mezz.jei.api.runtime;

public interface IIngredientListOverlay {
    boolean isListDisplayed();
}
