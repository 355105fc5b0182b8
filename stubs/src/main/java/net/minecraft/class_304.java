// Stand-in for Minecraft's KeyMapping: a named key (GLFW key codes: a letter is its upper-case
// ASCII code) in a category of the controls.
package net.minecraft;

public class class_304 {
    private final class_3675.class_307 type;
    private final int code;

    public class_304(String name, class_3675.class_307 type, int code, String category) {
        this.type = type;
        this.code = code;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return type == class_3675.class_307.field_1668 && keyCode == code;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(String.valueOf((char) code));
    }
}
