// Stand-in for Minecraft's Button, made with its builder.
package net.minecraft;

public class class_4185 extends class_339 {
    @FunctionalInterface
    public interface OnPress {
        void onPress(class_4185 button);
    }

    private final OnPress onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void onClick() {
        onPress.onPress(this);
    }

    public static final class Builder {
        private final class_2561 message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Left unset, width and height stay 0 here, while Minecraft's builder defaults to 150 by
         * 20.
         */
        private int width;
        private int height;
        private class_7919 tooltip;

        private Builder(class_2561 message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() {
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.tooltip = tooltip;
            return button;
        }
    }
}
