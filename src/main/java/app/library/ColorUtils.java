/*
 * Colour helpers that turn a packed RGB integer into hue, saturation and value fractions, and look
 * up a label colour by name with a fallback.
 */
package app.library;


public final class ColorUtils {
    public static final double[] rgbToHsv(int i) {
        double d = ((double) ((i >> 16) & 255)) / 255.0d;
        double d2 = ((double) ((i >> 8) & 255)) / 255.0d;
        double d3 = ((double) (i & 255)) / 255.0d;
        double max = Math.max(d, Math.max(d2, d3));
        double delta = max - Math.min(d, Math.min(d2, d3));
        double hue;
        if (delta == 0.0d) {
            hue = 0.0d;
        } else if (max == d) {
            // Java's remainder keeps the dividend's sign, so a negative result is shifted up by 6;
            // for 0xFF00FF, max equals red and (0 - 1) / 1 = -1 becomes 5, giving hue 5/6.
            hue = ((d2 - d3) / delta) % 6.0d;
            if (!(hue == 0.0d) && Math.signum(hue) != Math.signum(6.0d)) {
                hue += 6.0d;
            }
        } else if (max == d2) {
            hue = ((d3 - d) / delta) + 2;
        } else {
            hue = ((double) 4) + ((d - d2) / delta);
        }
        return new double[]{hue / ((double) 6), max != 0.0d ? delta / max : 0.0d, max};
    }

    public static LabelColor findColorByName(String str) {
        Object obj = null;
        for (LabelColor next : LabelColor.values()) {
            if (next.name().equalsIgnoreCase(str)) {
                obj = next;
                break;
            }
        }
        LabelColor labelColor = (LabelColor) obj;
        if (labelColor == null) {
            // No match, including a null name, falls back to PURPLE.
            return LabelColor.PURPLE;
        }
        return labelColor;
    }
}
