package com.google.android.libraries.places.internal;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

/**
 * a_2: small helpers the app's code calls under this merged short name (written from its callers):
 * pieces of a toString or message, whether a navigation argument bundle holds a key (with the
 * argument class's loader set first), and showing a dialog with one button.
 */
public final class a_2 {
    private a_2() {}

    /** first + value + last. */
    public static String k(String first, Object value, String last) {
        return first + value + last;
    }

    /** first + a + second + b + third. */
    public static String i(String first, int a, String second, int b, String third) {
        return first + a + second + b + third;
    }

    /** first + second. */
    public static String j(Object first, String second) {
        return String.valueOf(first) + second;
    }

    /** prefix + value. */
    public static String h(Object value, String prefix) {
        return prefix + value;
    }

    /** Appends value and end to the builder and gives its text. */
    public static String e(double value, String end, StringBuilder sb) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /**
     * Whether [bundle] holds [key]; the bundle reads with [argsClass]'s class loader (name is the
     * argument name the null check reports).
     */
    public static boolean C(Bundle bundle, String name, Class<?> argsClass, String key) {
        if (bundle == null) throw new NullPointerException(name);
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }

    /** Gives the dialog one button [textRes] with [listener] and shows it. */
    public static AlertDialog x(AlertDialog.Builder builder, int textRes, android.content.DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(textRes, listener).show();
    }

    /** The NullPointerException RxJava's subscribe throws for a failure in subscribeActual (same as E9.j_2.g). */
    public static NullPointerException d(Throwable error, Throwable reported, String message, Throwable cause) {
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }
}
