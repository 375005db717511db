/*
 * An immutable pair of an integer kind and a Kotlin one-argument function, held together for
 * callers to read.
 */
package app.trip.ui;

import kotlin.jvm.functions.Function1;

public final class ConfigEntry {

    public final int kind;
    public final Function1 converter;

    public ConfigEntry(int kind, Function1 converter) {
        this.kind = kind;
        this.converter = converter;
    }
}
