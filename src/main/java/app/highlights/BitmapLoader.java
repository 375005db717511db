/*
 * Coroutine body, written as a suspend lambda, that decodes an image Uri into a scaled bitmap and
 * returns it. mode picks the size limit passed to ImageUtils.decodeScaledBitmap. create copies uri
 * and context into a fresh instance bound to a new continuation. invoke builds that instance and
 * runs invokeSuspend on it at once. ShareCallback runs mode 0 through AsyncRunner.
 */
package app.highlights;

import android.content.Context;
import android.net.Uri;

import app.deeplink.AppUtils;
import app.util7.ImageUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 decodes the image at 1080, any other value at 2048
    public final int mode;
    public final Uri uri;
    public final Context context;

    public BitmapLoader(Uri uri, Context context, Continuation continuation, int mode) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, continuation);
        this.mode = mode;
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any non-zero mode is copied as 1, so the copy stays in the 2048 branch even if this
        // instance holds, for example, 5.
        switch (this.mode) {
            case 0:
                return new BitmapLoader(this.uri, this.context, continuation, 0);
            default:
                return new BitmapLoader(this.uri, this.context, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        switch (this.mode) {
            case 0:
                // Both branches are identical; the mode only matters inside invokeSuspend of the
                // new instance.
                return ((BitmapLoader) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BitmapLoader) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the resume value carries a failure. There is no suspension
                    // point, so the decode result comes back from this first and only run.
                    AppUtils.throwOnFailure(result);
                    // Mode 0 decodes with a size bound of 1080.
                    return ImageUtils.decodeScaledBitmap(this.uri, this.context, 1080);
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    AppUtils.throwOnFailure(result);
                    // Every other mode decodes with a size bound of 2048.
                    return ImageUtils.decodeScaledBitmap(this.uri, this.context, 2048);
                }
        }
    }
}
