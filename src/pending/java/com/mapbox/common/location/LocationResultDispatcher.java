/*
 * Acts as a Play services task success listener that forwards the untyped result, together with a
 * Kotlin function, to one of six static handlers chosen by kind.
 */
package com.mapbox.common.location;

import com.mapbox.common.module.cronet.LazyEngine;
import com.mapbox.common.movement.GoogleActivityRecognition;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationResultDispatcher implements OnSuccessListener {
    public final int kind;
    /**
     * Passed through to the handler with the result; this class never invokes it itself.
     */
    public final Function1 callback;

    public LocationResultDispatcher(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                GoogleDeviceLocationProvider.j(this.callback, obj);
                return;
            case 1:
                GoogleDeviceLocationProvider.e(this.callback, obj);
                return;
            case 2:
                GoogleDeviceLocationProvider.c(this.callback, obj);
                return;
            case 3:
                GoogleDeviceLocationProvider.g(this.callback, obj);
                return;
            case 4:
                LazyEngine.a(this.callback, obj);
                return;
            // Kinds 5 and above, and any negative value, all reach the activity recognition
            // handler.
            default:
                GoogleActivityRecognition.Companion.b(this.callback, obj);
                return;
        }
    }
}
