/*
 * Holds three raw HashMaps passed to the constructor. The references are stored as given, so
 * changes made through the caller's maps show up here.
 */
package app.solnenor;

import java.util.HashMap;
import org.jetbrains.annotations.NotNull;

public final class MapTriple {
    @NotNull
    public final HashMap classes;
    @NotNull
    public final HashMap properties;
    @NotNull
    public final HashMap functions;

    public MapTriple(@NotNull HashMap classes, @NotNull HashMap properties, @NotNull HashMap functions) {
        this.classes = classes;
        this.properties = properties;
        this.functions = functions;
    }
}
