/*
 * Coroutine body that asks the owner's offlineManager for a tileset descriptor for one style URI
 * at zoom level 14 only. The descriptor comes back as the coroutine's result in a single step,
 * with no suspension point. invoke builds a fresh instance through create and runs its body once.
 */
package app.activity;

import app.deeplink.AppUtils;
import com.mapbox.maps.TilesetDescriptorOptions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TilesetDescriptorJob extends SuspendLambda implements Function2 {
    public final OfflineRegionManager owner;
    public final String styleUri;

    public TilesetDescriptorJob(OfflineRegionManager owner, String styleUri, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.styleUri = styleUri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; each new job gets the same owner and style URI, so every
        // launch starts from a new instance.
        return new TilesetDescriptorJob(owner, styleUri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {

        // scope is cast to CoroutineScope, so an argument of any other type throws
        // ClassCastException before the body runs.
        return (( TilesetDescriptorJob ) create(( CoroutineScope ) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed value goes through AppUtils.throwOnFailure before any descriptor is built.
        AppUtils.throwOnFailure(value);
        // minZoom and maxZoom are both 14, which limits the descriptor to that one zoom level; the
        // values are cast to byte for the builder's parameters.
        return owner.offlineManager.createTilesetDescriptor(new TilesetDescriptorOptions.Builder()
                .styleURI(styleUri)
                .minZoom((byte) 14)
                .maxZoom((byte) 14)
                .build());
    }
}
