/*
 * Contract that applies attributes from a Context and an AttributeSet, given a scale factor.
 */
package app.map2;

import android.content.Context;
import android.util.AttributeSet;

public interface AttributeHandler {

    void applyAttributes(Context context, AttributeSet attributeSet, float scale);
}
