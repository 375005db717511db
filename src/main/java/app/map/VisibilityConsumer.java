/*
 * One-argument function that shows a MaterialButton on true and sets it GONE on false, returning
 * Unit. Mode 0 applies this directly; other modes first check for a null button.
 */
package app.map;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.cancel.OneArgFunction;
import kotlin.Unit;

public final class VisibilityConsumer implements OneArgFunction {
    public final int mode;
    public final MaterialButton button;

    public VisibilityConsumer(MaterialButton materialButton, int i) {
        this.mode = i;
        this.button = materialButton;
    }

    @Override // app.cancel.OneArgFunction
    public final Object invoke(Object o) {
        int mode = this.mode;
        // The argument must be a Boolean, or the cast fails.
        boolean zBooleanValue = ((Boolean) o).booleanValue();
        switch (mode) {
            case 0:
                int i = zBooleanValue ? 0 : 8;
                this.button.setVisibility(i);
                return Unit.INSTANCE;
            default:
                View view = this.button;
                if (view != null) {
                    view.setVisibility(zBooleanValue ? View.VISIBLE : View.GONE);
                }
                return Unit.INSTANCE;
        }
    }
}
