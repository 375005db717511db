/*
 * Base type for map styles, each supplying a day and a night style URL, with a shared list of
 * styles built lazily.
 */
package app.records;

import app.map.util.MapUtilsKt;
import functions.FormatterFactory;
import java.util.List;
import kotlin.Lazy;

public abstract class MapStyle {
    /**
     * Kotlin's Lazy runs the factory only on first access.
     */
    public static final Lazy<List<MapStyle>> styles = MapUtilsKt.createLazy(new FormatterFactory(11));

    public abstract String getDayStyleUrl();

    public abstract String getNightStyleUrl();
}
