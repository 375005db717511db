/*
 * A stateless predicate that returns true exactly when its argument is a TextInputLayout, with
 * null giving false. One shared INSTANCE serves every caller.
 */
package app.profile;

import app.cancel.OneArgFunction;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputPredicate implements OneArgFunction {
    public static final TextInputPredicate INSTANCE = new TextInputPredicate();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof TextInputLayout);
    }
}
