/*
 * Connects each assisted-injection Factory interface, declared on the sync workers and on
 * ResortLookupMetadata, to its generated _AssistedFactory implementation, so code that injects,
 * say, PurchaseSyncWorker.Factory receives the generated class. The fourteen bindings cover a
 * purchase sync worker and resort lookup metadata. They also cover create, update and delete
 * workers for activities and for trips, in both the local and the remote direction. Each @Binds
 * only aliases one type to another, so no code runs here. The class is abstract, and its private
 * constructor keeps it from being instantiated.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.data.ResortLookupMetadata;
import com.zalmetix.slopes.data.ResortLookupMetadata_AssistedFactory;
import com.zalmetix.slopes.sync.PurchaseSyncWorker;
import com.zalmetix.slopes.sync.PurchaseSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker_AssistedFactory;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker_AssistedFactory;

import dagger.Binds;
import dagger.Module;

/**
 * If some code requests a Factory interface that has no binding anywhere in the graph, Dagger
 * rejects the graph at compile time.
 */
@Module
public abstract class AssistedInject_SyncAssistedModule {
    /**
     * Dagger supplies the parameter type whenever PurchaseSyncWorker.Factory is requested; the
     * method name only has to be unique within the module.
     */
    @Binds
    abstract PurchaseSyncWorker.Factory bind_com_zalmetix_slopes_sync_PurchaseSyncWorker(
            PurchaseSyncWorker_AssistedFactory factory);

    /**
     * This is the one binding outside the sync packages; its Factory lives in the data package.
     */
    @Binds
    abstract ResortLookupMetadata.Factory bind_com_zalmetix_slopes_data_ResortLookupMetadata(
            ResortLookupMetadata_AssistedFactory factory);

    @Binds
    abstract DeleteActivityFromLocalSyncWorker.Factory bind_com_zalmetix_slopes_sync_local_DeleteActivityFromLocalSyncWorker(
            DeleteActivityFromLocalSyncWorker_AssistedFactory factory);

    @Binds
    abstract CreateActivityFromLocalSyncWorker.Factory bind_com_zalmetix_slopes_sync_local_CreateActivityFromLocalSyncWorker(
            CreateActivityFromLocalSyncWorker_AssistedFactory factory);

    @Binds
    abstract DeleteTripFromLocalSyncWorker.Factory bind_com_zalmetix_slopes_sync_local_DeleteTripFromLocalSyncWorker(
            DeleteTripFromLocalSyncWorker_AssistedFactory factory);

    @Binds
    abstract CreateTripFromLocalSyncWorker.Factory bind_com_zalmetix_slopes_sync_local_CreateTripFromLocalSyncWorker(
            CreateTripFromLocalSyncWorker_AssistedFactory factory);

    /**
     * The remote-direction workers follow, mirroring the local set for creating, updating and
     * deleting activities and trips.
     */
    @Binds
    abstract DeleteActivityFromRemoteSyncWorker.Factory bind_com_zalmetix_slopes_sync_remote_DeleteActivityFromRemoteSyncWorker(
            DeleteActivityFromRemoteSyncWorker_AssistedFactory factory);

    @Binds
    abstract DeleteTripFromRemoteSyncWorker.Factory bind_com_zalmetix_slopes_sync_remote_DeleteTripFromRemoteSyncWorker(
            DeleteTripFromRemoteSyncWorker_AssistedFactory factory);

    @Binds
    abstract CreateActivityFromRemoteSyncWorker.Factory bind_com_zalmetix_slopes_sync_remote_CreateActivityFromRemoteSyncWorker(
            CreateActivityFromRemoteSyncWorker_AssistedFactory factory);

    @Binds
    abstract CreateTripFromRemoteSyncWorker.Factory bind_com_zalmetix_slopes_sync_remote_CreateTripFromRemoteSyncWorker(
            CreateTripFromRemoteSyncWorker_AssistedFactory factory);

    @Binds
    abstract UpdateTripFromRemoteSyncWorker.Factory bind_com_zalmetix_slopes_sync_remote_UpdateTripFromRemoteSyncWorker(
            UpdateTripFromRemoteSyncWorker_AssistedFactory factory);

    @Binds
    abstract UpdateActivityFromRemoteSyncWorker.Factory bind_com_zalmetix_slopes_sync_remote_UpdateActivityFromRemoteSyncWorker(
            UpdateActivityFromRemoteSyncWorker_AssistedFactory factory);

    /**
     * The local update workers come after the remote group, but they complete the same local set
     * as the bindings further up.
     */
    @Binds
    abstract UpdateActivityFromLocalSyncWorker.Factory bind_com_zalmetix_slopes_sync_local_UpdateActivityFromLocalSyncWorker(
            UpdateActivityFromLocalSyncWorker_AssistedFactory factory);

    @Binds
    abstract UpdateTripFromLocalSyncWorker.Factory bind_com_zalmetix_slopes_sync_local_UpdateTripFromLocalSyncWorker(
            UpdateTripFromLocalSyncWorker_AssistedFactory factory);

    /**
     * Dagger never needs an instance of this class, because every binding method is abstract.
     */
    private AssistedInject_SyncAssistedModule() {
    }
}
