/*
 * Builds, once at class initialisation, an array giving case numbers for three Gson JsonToken
 * kinds: BEGIN_OBJECT 1, BEGIN_ARRAY 2, NULL 3.
 */
package app.model;

import com.google.gson.stream.JsonToken;

// Maps JsonToken ordinals to switch case indices; a constant missing at runtime keeps 0.
public abstract class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$json$JsonToken;

    static {
        // Every other token, such as STRING or NUMBER, keeps 0 and so reaches a switch's default
        // branch.
        int[] mapping = new int[JsonToken.values().length];
        try {
            mapping[JsonToken.BEGIN_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[JsonToken.BEGIN_ARRAY.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[JsonToken.NULL.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$json$JsonToken = mapping;
    }
}
