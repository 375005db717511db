package androidx.datastore.preferences.protobuf;

import android.content.SharedPreferences;
import com.zalmetix.slopes.ui.epoxy.HeaderItem_;
import com.zalmetix.slopes.ui.epoxy.SpacerItem_;

/**
 * e0_2: small helpers the app's code calls under this merged short name (written from its callers):
 * a header or spacer model with its id, steps of a data class's hash code (add a field's hash to the
 * running value, then multiply), pieces of a toString, and storing a boolean preference.
 */
public final class e0_2 {
    private e0_2() {}

    /** A header model with the given id. */
    public static HeaderItem_ l(String id) {
        HeaderItem_ model = new HeaderItem_();
        model.id((CharSequence) id);
        return model;
    }

    /** A spacer model with the given id. */
    public static SpacerItem_ n(String id) {
        SpacerItem_ model = new SpacerItem_();
        model.id((CharSequence) id);
        return model;
    }

    /** (hash + value's hash) * multiplier. */
    public static int b(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** (hash + value's hash) * multiplier. */
    public static int a(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    /** (hash + value's hash) * multiplier. */
    public static int e(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** (hash + value's hash) * multiplier. */
    public static int h(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** (hash + value's hash) * multiplier. */
    public static int k(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** A builder holding first, a, second, b, third in turn. */
    public static StringBuilder w(String first, int a, String second, int b, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    /** A builder holding first, a, second, b, third in turn. */
    public static StringBuilder x(String first, Object a, String second, Object b, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    /** Appends value and end to the builder and gives its text. */
    public static String s(Object value, String end, StringBuilder sb) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Stores the boolean [value] under [key] (the name is the argument name the check reports). */
    public static void y(SharedPreferences preferences, String name, String key, boolean value) {
        if (preferences == null) throw new NullPointerException(name);
        preferences.edit().putBoolean(key, value).apply();
    }
}
