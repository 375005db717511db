/*
 * Entry point for recording and reporting heartbeats. It holds the storage, the user-agent
 * provider, the executor and the set of registered libraries, and it hands each job to
 * HeartBeatCallable on that executor. getHeartbeats schedules kind 0, which encodes the stored
 * heartbeats. storeHeartbeats schedules kind 1, which records a use. Both methods first run a
 * check on the context and skip their job when that check fails.
 */
package app.heartbeat;

import android.content.Context;

import com.google.android.gms.internal.measurement.K1_2;

import components.LazyValue;

import core.StorageSupplier;

import inject.ProviderResult;

import java.util.Set;
import java.util.concurrent.Executor;

import tasks.Task;

public final class HeartBeatController implements AccountRepository, AccountFragmentFactory {
    public final Context context;
    public final Executor executor;
    public final ProviderResult userAgentProvider;
    public final LazyValue storage;
    public final Set libraries;

    public HeartBeatController(Context context, String persistenceKey, Set libraries, ProviderResult providerResult, Executor executor) {
        // Storage is wrapped in a LazyValue around a StorageSupplier for this context and
        // persistence key; callers reach it through storage.get().
        this.storage = new LazyValue(new StorageSupplier(context, persistenceKey));
        this.libraries = libraries;
        this.executor = executor;
        this.userAgentProvider = providerResult;
        this.context = context;
    }

    @Override
    public final Task getHeartbeats() {
        if (!com.bumptech.glide.c_2.M(this.context)) {
            // When the context check fails, an empty string takes the place of the encoded
            // payload.
            return K1_2.G("");
        }
        HeartBeatCallable callable = new HeartBeatCallable(this, 0);
        return K1_2.v(this.executor, callable);
    }

    @Override
    public final void storeHeartbeats() {
        // With no registered libraries, nothing is recorded.
        if (this.libraries.size() <= 0) {
            K1_2.G(null);
        } else if (!com.bumptech.glide.c_2.M(this.context)) {
            K1_2.G(null);
        } else {
            HeartBeatCallable callable = new HeartBeatCallable(this, 1);
            K1_2.v(this.executor, callable);
        }
    }
}
