/*
 * Derives styling data from one DOM element. The constructor sets up six lazy values, each built
 * from this resolver only on first access. findStyleElement reads the lazily built style map. The
 * static resolveColor turns the first color text found under the given tags into a packed integer.
 */
package gpx;

import app.ui.base.UiUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public final class StyleResolver {

    public static final Regex WHITESPACE = new Regex("\\s+");
    public final Element element;
    public final Lazy backgroundStyle;

    public final Lazy<String> textStyle;
    public final Lazy fontStyle;
    public final Lazy alignStyle;

    public final Lazy regionStyle;
    public final Lazy styleMap;

    public StyleResolver(Element element) {
        this.element = element;
        this.backgroundStyle = LazyKt.lazy(new KmlQuery.Tracks(this));
        this.textStyle = LazyKt.lazy(new KmlQuery.FirstTrackTime(this));
        this.fontStyle = LazyKt.lazy(new KmlQuery.TzOffset(this));
        this.alignStyle = LazyKt.lazy(new KmlQuery.DocumentName(this));
        this.regionStyle = LazyKt.lazy(new KmlQuery.SourcePlacemarks(this));
        this.styleMap = LazyKt.lazy(new KmlQuery.StyleElements(this));
    }

    /**
     * Tries the tags in list order. For each tag it gathers every color element under every
     * matching descendant and takes the first non-null trimmed text, so the first tag that yields
     * text wins and later tags are not read. An empty list, or no text anywhere, gives null.
     */
    public static Integer resolveColor(Element element, List colorTags) {
        Iterator it = colorTags.iterator();
        String next;
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            ArrayList descendants = UiUtilsKt.getDescendantElements(element, (String) it.next());
            ArrayList colorElements = new ArrayList<>();
            for (Element child : (ArrayList<Element>) descendants) {
                CollectionsKt.addAll(colorElements, UiUtilsKt.getDescendantElements(child, "color"));
            }
            Iterator it3 = colorElements.iterator();
            do {
                if (!it3.hasNext()) {
                    next = null;
                    break;
                }
                next = UiUtilsKt.getTrimmedText((Element) it3.next());
            } while (next == null);
        } while (next == null);
        // Only 6 or 8 digits are accepted. Text of any other length, or text that fails to parse
        // as hex, yields null without trying further tags.
        if (next != null && (next.length() == 6 || next.length() == 8)) {
            Long parsed = StringsKt.toLongOrNull(next, 16);
            if (parsed != null) {
                // Example: aabbcc becomes 0xCCBBAA, and ffaabbcc gives the same result because ff
                // sits in the top byte.
                long longValue = parsed.longValue();
                // Swaps the lowest and third-lowest bytes of the hex value and drops the top byte.
                return Integer.valueOf((((int) (longValue & 255)) << 16) | (((int) ((longValue >> 8) & 255)) << 8) | ((int) ((longValue >> 16) & 255)));
            }
        }
        return null;
    }

    /**
     * Returns the element stored under the (parentTag, childTag) pair, or null when there is no
     * entry. The first call builds the map.
     */
    public final Element findStyleElement(String parentTag, String childTag) {
        return (Element) ((Map) this.styleMap.getValue()).get(new Pair(parentTag, childTag));
    }
}
