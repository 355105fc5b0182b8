// Stand-in for JEI's IGuiContainerHandler: the areas of a container screen JEI keeps clear of.
package mezz.jei.api.gui.handlers;

import java.util.List;
import net.minecraft.class_465;
import net.minecraft.class_768;

public interface IGuiContainerHandler<T extends class_465<?>> {
    default List<class_768> getGuiExtraAreas(T containerScreen) {
        return List.of();
    }
}
