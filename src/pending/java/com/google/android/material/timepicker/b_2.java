/*
 * Base accessibility delegate that adds one click action, labelled from a string resource, to each
 * node it initialises.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.view.View;

public abstract class b_2 extends e0.b_2 {
    public final f0.b_2 d;

    public b_2(Context context, int labelRes) {
        // click action (16) labelled with the given string resource
        d = new f0.b_2(16, context.getString(labelRes));
    }

    @Override
    public void d(View view, f0.c_2 info) {
        // The node is initialised through a first, and the click action is added afterwards.
        a.onInitializeAccessibilityNodeInfo(view, info.a);
        info.b(d);
    }
}
