// Stand-in for Minecraft's GuiGraphics: draws into an image (fills, text in the default font, an
// item as a square coloured from its id with its initials, a texture as a blank placeholder) and
// keeps the texts drawn and the last tooltip's lines for the host to print.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    public List<String> tooltip = List.of();
    private final Graphics2D graphics;
    private int offsetX;
    private int offsetY;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.DIALOG, Font.PLAIN, 8));
    }

    /** Moves what is drawn next, as a container screen does around its labels. */
    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(offsetX + Math.min(x1, x2), offsetY + Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        method_25294(x, y, x + width, y + height, 0xFF555555);
        method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFFC6C6C6);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        String path = stack.method_7909().path();
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | path.hashCode() & 0xFFFFFF);
        StringBuilder initials = new StringBuilder();
        for (String word : path.split("_")) {
            initials.append(Character.toUpperCase(word.charAt(0)));
        }
        draw(initials.toString(), x + 2, y + 4, 0xFFFFFFFF);
    }

    /** A stack's count at the lower right of its slot. */
    public void renderItemDecorations(class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7947() > 1) {
            String count = String.valueOf(stack.method_7947());
            draw(count, x + 17 - font.method_1727(count), y + 9, 0xFFFFFFFF);
        }
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        if (shadow) {
            draw(text, x + 1, y + 1, 0xFF3F3F3F);
        }
        draw(text, x, y, color >>> 24 == 0 ? color | 0xFF000000 : color);
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        renderTooltipLines(font, List.of(text), x, y);
    }

    public void renderTooltipLines(class_327 font, List<class_2561> lines, int x, int y) {
        tooltip = lines.stream().map(class_2561::getString).toList();
        int width = tooltip.stream().mapToInt(font::method_1727).max().orElse(0);
        method_25294(x + 9, y - 15, x + 17 + width, y - 7 + 10 * lines.size(), 0xF0100010);
        for (int line = 0; line < tooltip.size(); line++) {
            draw(tooltip.get(line), x + 13, y - 11 + 10 * line, 0xFFFFFFFF);
        }
    }

    private void draw(String text, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, offsetX + x, offsetY + y + 7);
    }
}
