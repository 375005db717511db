/*
 * Stateless singleton predicate that returns Boolean true only when its argument is a
 * TextInputLayout. A null argument yields false.
 */
package app.resort;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;

public final class TextInputLayoutPredicate implements Function1 {
    public static final TextInputLayoutPredicate INSTANCE = new TextInputLayoutPredicate();

    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(Object obj) {
        return Boolean.valueOf(obj instanceof TextInputLayout);
    }
}
