// Stand-in for JEI's IGuiHandlerRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import net.minecraft.class_465;

/**
 * JEI's interface also has other kinds of handler registration; this stub keeps only the container
 * handler.
 */
public interface IGuiHandlerRegistration {
    <T extends class_465<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler);
}
