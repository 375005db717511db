package gpx;

import app.map.util.MapUtilsKt;
import app.ui.base.UiUtilsKt;
import text.IdParser;
import text.UriPattern;
import lazy.LazyNumberFormat;
import tuple.Pair2;
import collections.ActivityColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public final class StyleResolver {

    public static final UriPattern WHITESPACE = new UriPattern("\\s+");
    public final Element element;
    public final LazyNumberFormat backgroundStyle;

    public final LazyNumberFormat textStyle;
    public final LazyNumberFormat fontStyle;
    public final LazyNumberFormat alignStyle;

    public final LazyNumberFormat regionStyle;
    public final LazyNumberFormat styleMap;

    public StyleResolver(Element element) {
        this.element = element;
        this.backgroundStyle = MapUtilsKt.createLazy(new DemService(this, 0));
        this.textStyle = MapUtilsKt.createLazy(new DemService(this, 1));
        this.fontStyle = MapUtilsKt.createLazy(new DemService(this, 2));
        this.alignStyle = MapUtilsKt.createLazy(new DemService(this, 3));
        this.regionStyle = MapUtilsKt.createLazy(new DemService(this, 4));
        this.styleMap = MapUtilsKt.createLazy(new DemService(this, 5));
    }

    /**
     * Tries each tag in turn and returns the color from the first tag with a color element whose
     * trimmed text is non-null. Returns null when no tag yields one.
     */
    public static Integer resolveColor(Element element, List colorTags) {
        Iterator it = colorTags.iterator();
        String next;
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            // Color elements under every match of this tag are gathered before any of their text
            // is read.
            ArrayList descendants = UiUtilsKt.getDescendantElements(element, (String) it.next());
            ArrayList colorElements = new ArrayList<>();
            for (Element child : (ArrayList<Element>) descendants) {
                ActivityColumns.addAll(colorElements, UiUtilsKt.getDescendantElements(child, "color"));
            }
            Iterator it3 = colorElements.iterator();
            // When this tag's color elements all give null text, next stays null and the outer
            // loop moves on to the next tag.
            do {
                if (!it3.hasNext()) {
                    next = null;
                    break;
                }
                next = UiUtilsKt.getTrimmedText((Element) it3.next());
            } while (next == null);
        } while (next == null);
        // Only 6- or 8-character strings are parsed as hex. Any other length, or text that doesn't
        // parse, returns null.
        if (next != null && (next.length() == 6 || next.length() == 8)) {
            Long parsed = IdParser.toLongOrNull(16, next);
            if (parsed != null) {
                // For example, "ff112233" and "112233" both parse so that the result is 0x332211.
                long longValue = parsed.longValue();
                // Swaps the lowest and third-lowest bytes of the hex value and drops the top byte.
                return Integer.valueOf((((int) (longValue & 255)) << 16) | (((int) ((longValue >> 8) & 255)) << 8) | ((int) ((longValue >> 16) & 255)));
            }
        }
        return null;
    }

    /**
     * Looks up the lazily built style map by the (parentTag, childTag) pair.
     */
    public final Element findElement(String parentTag, String childTag) {
        return (Element) ((Map) this.styleMap.getValue()).get(new Pair2(parentTag, childTag));
    }
}
