// Stand-in for NeoForge's ScreenEvent: posted on the game bus around every screen's init, render
// and key presses; cancelling KeyPressed.Pre keeps the key from the screen.
package net.neoforged.neoforge.client.event;

import net.minecraft.class_332;
import net.minecraft.class_437;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final class_437 screen;

    protected ScreenEvent(class_437 screen) {
        this.screen = screen;
    }

    public class_437 getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        protected Init(class_437 screen) {
            super(screen);
        }

        /**
         * Only the screen is carried here, while NeoForge's Init.Post also lets handlers add and
         * remove widgets.
         */
        public static class Post extends Init {
            public Post(class_437 screen) {
                super(screen);
            }
        }
    }

    public abstract static class Render extends ScreenEvent {
        private final class_332 graphics;

        protected Render(class_437 screen, class_332 graphics) {
            super(screen);
            this.graphics = graphics;
        }

        public class_332 getGuiGraphics() {
            return graphics;
        }

        /**
         * Only the graphics are carried here, with no mouse position or partial tick, unlike
         * NeoForge's Render.Post.
         */
        public static class Post extends Render {
            public Post(class_437 screen, class_332 graphics) {
                super(screen, graphics);
            }
        }
    }

    /**
     * No key modifiers are carried here, unlike NeoForge's KeyPressed.
     */
    public abstract static class KeyPressed extends ScreenEvent {
        private final int keyCode;
        private final int scanCode;

        protected KeyPressed(class_437 screen, int keyCode, int scanCode) {
            super(screen);
            this.keyCode = keyCode;
            this.scanCode = scanCode;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public int getScanCode() {
            return scanCode;
        }

        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(class_437 screen, int keyCode, int scanCode) {
                super(screen, keyCode, scanCode);
            }
        }
    }
}
