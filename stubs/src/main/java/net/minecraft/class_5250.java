// Stand-in for Minecraft's MutableComponent.
package net.minecraft;

public final class class_5250 extends class_2561 {
    private final String key;
    private final String literal;
    private final Object[] args;
    private class_124 style;

    class_5250(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Keeps only the last formatting given, unlike Minecraft, which adds each formatting to
        // the component's existing style.
        this.style = formatting;
        return this;
    }

    public class_124 style() {
        return style;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 component ? component.getString() : args[i];
        }
        String pattern = translate(key);
        try {
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }
}
