/*
 * Implements many single-method callback interfaces in one class, so a single object can be
 * registered as a task failure listener, an Expected transformer, a map loading error delegate, a
 * string function or a map event callback, and each call is forwarded to a static handler. Only
 * onFailure, run(Expected), invoke and sendMapLoadingError read kind; expand and the map event run
 * overloads ignore it. Instances hold no other state, so the kind given at construction must suit
 * the interface the object is registered under, or the call reaches an unrelated default handler.
 */
package com.mapbox.common.location;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.EventsServiceResponseCallback;
import com.mapbox.common.FlushOperationResultCallback;
import com.mapbox.common.module.MapboxHttpClient;
import com.mapbox.common.module.cronet.LazyEngine;
import com.mapbox.common.module.okhttp.NetworkUsageListener;
import com.mapbox.maps.CameraChanged;
import com.mapbox.maps.CameraChangedCallback;
import com.mapbox.maps.FeatureStateOperationCallback;
import com.mapbox.maps.MapIdle;
import com.mapbox.maps.MapIdleCallback;
import com.mapbox.maps.MapLoaded;
import com.mapbox.maps.MapLoadedCallback;
import com.mapbox.maps.MapLoadingError;
import com.mapbox.maps.MapLoadingErrorDelegate;
import com.mapbox.maps.MapProvider;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.RenderFrameFinished;
import com.mapbox.maps.RenderFrameFinishedCallback;
import com.mapbox.maps.RenderFrameStarted;
import com.mapbox.maps.RenderFrameStartedCallback;
import com.mapbox.maps.Snapshotter;
import com.mapbox.maps.SourceAdded;
import com.mapbox.maps.SourceAddedCallback;
import com.mapbox.maps.SourceDataLoaded;
import com.mapbox.maps.SourceDataLoadedCallback;
import com.mapbox.maps.SourceRemoved;
import com.mapbox.maps.SourceRemovedCallback;
import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;
import com.mapbox.maps.StyleImageMissing;
import com.mapbox.maps.StyleImageMissingCallback;
import com.mapbox.maps.StyleImageRemoveUnused;
import com.mapbox.maps.StyleImageRemoveUnusedCallback;
import com.mapbox.maps.StyleLoaded;
import com.mapbox.maps.StyleLoadedCallback;
import com.mapbox.maps.module.telemetry.MapTelemetryImpl;

import sharing.ExpandToggle;
import sharing.ShareState;

import jobs.CancellableJob;

import tasks.FailureListener;

public final class MapEventDispatcher implements FailureListener, Expected.Transformer,
        ShareState, FlushOperationResultCallback, FeatureStateOperationCallback, MapLoadingErrorDelegate,
        MapIdleCallback, StyleImageMissingCallback, MapLoadedCallback, StyleImageRemoveUnusedCallback,
        RenderFrameFinishedCallback, SourceRemovedCallback, StyleDataLoadedCallback, CameraChangedCallback,
        RenderFrameStartedCallback, StyleLoadedCallback, SourceAddedCallback, SourceDataLoadedCallback,
        EventsServiceResponseCallback {
    /**
     * Set once by the constructor and never changed, so an instance's routing is fixed for its
     * lifetime.
     */
    public final int kind;

    public MapEventDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public void onFailure(Exception exc) {
        // Kinds 0 and 1 go to GoogleDeviceLocationProvider. Every other value, including those
        // meant for other interfaces, falls through to LazyEngine.b.
        switch (this.kind) {
            case 0:
                GoogleDeviceLocationProvider.d(exc);
                return;
            case 1:
                GoogleDeviceLocationProvider.f(exc);
                return;
            default:
                LazyEngine.b(exc);
                return;
        }
    }

    @Override
    public void run(Expected expected) {
        // Kind 8 has no case here and, like every unlisted kind, falls to MapTelemetryImpl.a;
        // sendMapLoadingError is where 8 is handled.
        switch (this.kind) {
            case 5:
                MapProvider.a(expected);
                return;
            case 6:
                MapProvider.b(expected);
                return;
            case 7:
                MapboxMap.o(expected);
                return;
            case 9:
                MapboxMap.m(expected);
                return;
            case 10:
                MapboxMap.f(expected);
                return;
            case 11:
                MapboxMap.n(expected);
                return;
            case 12:
                MapboxMap.p(expected);
                return;
            case 28:
                MapTelemetryImpl.b(expected);
                return;
            default:
                MapTelemetryImpl.a(expected);
                return;
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String before the switch, so a non-string input throws
        // ClassCastException whatever the kind.
        int kind = this.kind;
        String str = (String) obj;
        // Only 2 reaches MapboxHttpClient; every other value goes to Snapshotter.c.
        switch (kind) {
            case 2:
                return MapboxHttpClient.f(str);
            default:
                return Snapshotter.c(str);
        }
    }

    @Override
    public ExpandToggle expand(CancellableJob cancellableJob) {
        return NetworkUsageListener.a(cancellableJob);
    }

    @Override
    public void run(CameraChanged cameraChanged) {
        NativeObserver.e(cameraChanged);
    }

    @Override
    public void run(MapIdle mapIdle) {
        NativeObserver.l(mapIdle);
    }

    @Override
    public void run(MapLoaded mapLoaded) {
        NativeObserver.k(mapLoaded);
    }

    @Override
    public void run(RenderFrameFinished renderFrameFinished) {
        NativeObserver.j(renderFrameFinished);
    }

    @Override
    public void run(RenderFrameStarted renderFrameStarted) {
        NativeObserver.h(renderFrameStarted);
    }

    @Override
    public void run(SourceAdded sourceAdded) {
        NativeObserver.d(sourceAdded);
    }

    @Override
    public void run(SourceDataLoaded sourceDataLoaded) {
        NativeObserver.f(sourceDataLoaded);
    }

    @Override
    public void run(SourceRemoved sourceRemoved) {
        NativeObserver.m(sourceRemoved);
    }

    @Override
    public void run(StyleDataLoaded styleDataLoaded) {
        NativeObserver.i(styleDataLoaded);
    }

    @Override
    public void run(StyleImageMissing styleImageMissing) {
        NativeObserver.a(styleImageMissing);
    }

    @Override
    public void run(StyleImageRemoveUnused styleImageRemoveUnused) {
        NativeObserver.c(styleImageRemoveUnused);
    }

    @Override
    public void run(StyleLoaded styleLoaded) {
        NativeObserver.b(styleLoaded);
    }

    @Override
    public void sendMapLoadingError(MapLoadingError mapLoadingError) {
        // Kind 8 selects the map handler and 25 one snapshotter handler. Every other value, even
        // 0, reaches Snapshotter.e.
        int i = this.kind;
        if (i == 8) {
            MapboxMap.u(mapLoadingError);
        } else if (i == 25) {
            Snapshotter.g(mapLoadingError);
        } else {
            Snapshotter.e(mapLoadingError);
        }
    }
}
