// Stand-in for Minecraft's LocalPlayer: the client's player; the messages it gets are printed.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_310 minecraft;

    public class_746(class_310 minecraft, class_638 level) {
        super(level);
        this.minecraft = minecraft;
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        minecraft.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /** The player closes the open menu: the server is told, then it closes here. */
    @Override
    public void closeContainer() {
        minecraft.field_1761.handleContainerClose(field_7512.field_7763);
        clientSideCloseContainer();
    }

    /** Closes the menu and its screen on the client only, as when the server closed it. */
    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
