package app.records;

import app.map.util.MapUtilsKt;
import functions.FormatterFactory;
import lazy.LazyNumberFormat;

/**
 * Every style must supply both a day and a night style URL.
 */
public abstract class MapStyle {
    public static final LazyNumberFormat styles = MapUtilsKt.createLazy(new FormatterFactory(11));

    public abstract String getDayStyleUrl();

    public abstract String getNightStyleUrl();
}
