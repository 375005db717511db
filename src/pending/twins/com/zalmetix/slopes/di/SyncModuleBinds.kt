/*
 * Registers each sync worker's Factory in a Dagger multibound map keyed by the worker's class, so
 * a component including this module exposes a Map from Class<out ListenableWorker> to
 * ChildWorkerFactory. @Binds only aliases each Factory to the ChildWorkerFactory type, so every
 * Factory must itself be injectable and must implement ChildWorkerFactory. A worker class without
 * a method here has no entry in the map, so adding a worker means adding another method with its
 * own WorkerKey. Two methods with the same key make Dagger fail at compile time.
 */
package com.zalmetix.slopes.di

import com.zalmetix.slopes.sync.PurchaseSyncWorker
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SyncModuleBinds {

    @Binds
    @IntoMap
    @WorkerKey(CreateActivityFromLocalSyncWorker::class)
    abstract fun bindCreateActivityFromLocalSyncWorker(factory: CreateActivityFromLocalSyncWorker.Factory): ChildWorkerFactory

    /**
     * The local and remote variants of the same operation are separate keys, so each direction
     * resolves to its own factory.
     */
    @Binds
    @IntoMap
    @WorkerKey(CreateActivityFromRemoteSyncWorker::class)
    abstract fun bindCreateActivityFromRemoteSyncWorker(factory: CreateActivityFromRemoteSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(CreateTripFromLocalSyncWorker::class)
    abstract fun bindCreateTripFromLocalSyncWorker(factory: CreateTripFromLocalSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(CreateTripFromRemoteSyncWorker::class)
    abstract fun bindCreateTripFromRemoteSyncWorker(factory: CreateTripFromRemoteSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(DeleteActivityFromLocalSyncWorker::class)
    abstract fun bindDeleteActivityFromLocalSyncWorker(factory: DeleteActivityFromLocalSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(DeleteActivityFromRemoteSyncWorker::class)
    abstract fun bindDeleteActivityFromRemoteSyncWorker(factory: DeleteActivityFromRemoteSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(DeleteTripFromLocalSyncWorker::class)
    abstract fun bindDeleteTripFromLocalSyncWorker(factory: DeleteTripFromLocalSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(DeleteTripFromRemoteSyncWorker::class)
    abstract fun bindDeleteTripFromRemoteSyncWorker(factory: DeleteTripFromRemoteSyncWorker.Factory): ChildWorkerFactory

    /**
     * PurchaseSyncWorker is the only worker here outside the local and remote packages, but its
     * entry follows the same pattern.
     */
    @Binds
    @IntoMap
    @WorkerKey(PurchaseSyncWorker::class)
    abstract fun bindPurchaseSyncWorker(factory: PurchaseSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(UpdateActivityFromLocalSyncWorker::class)
    abstract fun bindUpdateActivityFromLocalSyncWorker(factory: UpdateActivityFromLocalSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(UpdateActivityFromRemoteSyncWorker::class)
    abstract fun bindUpdateActivityFromRemoteSyncWorker(factory: UpdateActivityFromRemoteSyncWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(UpdateTripFromLocalSyncWorker::class)
    abstract fun bindUpdateTripFromLocalSyncWorker(factory: UpdateTripFromLocalSyncWorker.Factory): ChildWorkerFactory

    /**
     * The order of these methods has no effect on which factory a key resolves to.
     */
    @Binds
    @IntoMap
    @WorkerKey(UpdateTripFromRemoteSyncWorker::class)
    abstract fun bindUpdateTripFromRemoteSyncWorker(factory: UpdateTripFromRemoteSyncWorker.Factory): ChildWorkerFactory
}
