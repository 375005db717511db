package app.ui.models;

import app.data.convert.BaseHolder;

import app.db.ActionQueries;
import app.db.ActivityAdapters;
import app.db.ActivityQueries2;
import app.db.AppQueries;
import app.db.CollectionFeatureQueries;
import app.db.CollectiveResortQueries;
import app.db.ColumnSourceFields;
import app.db.FriendQueries;
import app.db.NotificationQueries;
import app.db.OfflineMapQueries;
import app.db.ResortQueries;
import app.db.SeasonQuery;
import app.db.ShapeBuilder;
import app.db.StatsQueryBundle;
import app.db.SummaryQuery;
import app.db.TrackQuery;
import app.db.TripAdapters;
import app.db.TripQueries;
import app.db.TripleQueryHolder;

import app.menu.ColumnAdapters;

import app.recording.RecordingCoordinator;
import app.recording.RegistryHelper;

import app.shared.CompositeDelegate;

import codec.CodecWrapper;

import database.AppDatabase;

import driver.SqlDriver;

import observer.GenObserver;

/**
 * Holds one query object per table group. All of them are built over the same SqlDriver that is
 * passed to BaseHolder.
 */
public final class DependencyContainer extends BaseHolder implements AppDatabase {

    public final ActionQueries actionQueries;

    public final ActivityQueries2 activityQueries;

    public final CollectiveResortQueries collectiveResortQueries;

    public final CollectiveResortQueries collectiveResortQueriesSecondary;

    public final CollectionFeatureQueries collectionFeatureQueries0;

    public final FriendQueries friendQueries;

    public final AppQueries appQueries;

    public final CollectionFeatureQueries collectionFeatureQueries5;

    public final CollectionFeatureQueries collectionFeatureQueries1;

    public final CollectionFeatureQueries collectionFeatureQueries2;

    public final CollectionFeatureQueries collectionFeatureQueries3;

    public final TripQueries tripQueries;

    public final CollectionFeatureQueries collectionFeatureQueries4;

    public final CollectionFeatureQueries collectionFeatureQueries6;

    public final CollectionFeatureQueries collectionFeatureQueries7;

    public final CollectionFeatureQueries collectionFeatureQueries8;

    public final TrackQuery trackQuery;

    public final CollectionFeatureQueries collectionFeatureQueries9;

    public final CollectionFeatureQueries collectionFeatureQueries10;

    public final CollectionFeatureQueries collectionFeatureQueries11;

    public final NotificationQueries notificationQueries;

    public final SummaryQuery summaryQuery;

    public final ResortQueries resortQueries;

    public final CollectionFeatureQueries collectionFeatureQueries12;

    public final OfflineMapQueries offlineMapQueries;

    public final SeasonQuery seasonQuery;

    public final CollectionFeatureQueries collectionFeatureQueries13;

    public final CollectionFeatureQueries collectionFeatureQueries14;

    /**
     * Parameters of the same type cannot be swapped. Each one goes to exactly one query object,
     * except recordingCoordinator, shapeBuilder and genObserver3, which are shared. Reordering
     * arguments at a call site still compiles but wires adapters to the wrong queries.
     */
    public DependencyContainer(SqlDriver sqlDriver, RecordingCoordinator recordingCoordinator, ShapeBuilder shapeBuilder, ColumnAdapters columnAdapters, RegistryHelper registryHelper, CompositeDelegate compositeDelegate, ActivityAdapters activityAdapters, RecordingCoordinator recordingCoordinator2, ColumnAdapters columnAdapters2, TripAdapters tripAdapters, ActivityAdapters activityAdapters2, RegistryHelper registryHelper2, RegistryHelper registryHelper3, CodecWrapper codecWrapper, ColumnSourceFields columnSourceFields, GenObserver genObserver, ColumnAdapters columnAdapters3, GenObserver genObserver2, ColumnAdapters columnAdapters4, CodecWrapper codecWrapper2, StatsQueryBundle statsQueryBundle, CompositeDelegate compositeDelegate2, GenObserver genObserver3, ActivityAdapters activityAdapters3, TripleQueryHolder tripleQueryHolder, TripleQueryHolder tripleQueryHolder2) {
        // The superclass gets the same driver as every query object below, so all of them work
        // through that one driver.
        super(sqlDriver);
        this.actionQueries = new ActionQueries(sqlDriver, recordingCoordinator, shapeBuilder);
        // genObserver3 is also passed to offlineMapQueries, so both hold the same observer
        // instance.
        this.activityQueries = new ActivityQueries2(sqlDriver, shapeBuilder, genObserver3, recordingCoordinator);
        // Two separate CollectiveResortQueries instances take only the driver and no adapter.
        this.collectiveResortQueries = new CollectiveResortQueries(sqlDriver);
        this.collectiveResortQueriesSecondary = new CollectiveResortQueries(sqlDriver);
        // The last argument of each CollectionFeatureQueries is its index, from 0 to 14, and it
        // matches the field suffix. Each index gets its own adapter object, so moving an adapter
        // to another index changes which queries use it.
        this.collectionFeatureQueries0 = new CollectionFeatureQueries(sqlDriver, columnAdapters, 0);
        this.friendQueries = new FriendQueries(sqlDriver);
        this.appQueries = new AppQueries(sqlDriver, registryHelper);
        this.collectionFeatureQueries5 = new CollectionFeatureQueries(sqlDriver, compositeDelegate, 5);
        this.collectionFeatureQueries1 = new CollectionFeatureQueries(sqlDriver, activityAdapters, 1);
        this.collectionFeatureQueries2 = new CollectionFeatureQueries(sqlDriver, recordingCoordinator2, 2);
        this.collectionFeatureQueries3 = new CollectionFeatureQueries(sqlDriver, columnAdapters2, 3);
        this.tripQueries = new TripQueries(sqlDriver, tripAdapters);
        this.collectionFeatureQueries4 = new CollectionFeatureQueries(sqlDriver, activityAdapters2, 4);
        this.collectionFeatureQueries6 = new CollectionFeatureQueries(sqlDriver, registryHelper2, 6);
        this.collectionFeatureQueries7 = new CollectionFeatureQueries(sqlDriver, registryHelper3, 7);
        this.collectionFeatureQueries8 = new CollectionFeatureQueries(sqlDriver, codecWrapper, 8);
        this.trackQuery = new TrackQuery(sqlDriver, columnSourceFields);
        this.collectionFeatureQueries9 = new CollectionFeatureQueries(sqlDriver, genObserver, 9);
        this.collectionFeatureQueries10 = new CollectionFeatureQueries(sqlDriver, columnAdapters3, 10);
        this.collectionFeatureQueries11 = new CollectionFeatureQueries(sqlDriver, genObserver2, 11);
        this.notificationQueries = new NotificationQueries(sqlDriver, columnAdapters4);
        this.summaryQuery = new SummaryQuery(sqlDriver, codecWrapper2);
        this.resortQueries = new ResortQueries(sqlDriver, statsQueryBundle);
        this.collectionFeatureQueries12 = new CollectionFeatureQueries(sqlDriver, compositeDelegate2, 12);
        this.offlineMapQueries = new OfflineMapQueries(sqlDriver, genObserver3);
        this.seasonQuery = new SeasonQuery(sqlDriver, activityAdapters3);
        this.collectionFeatureQueries13 = new CollectionFeatureQueries(sqlDriver, tripleQueryHolder, 13);
        this.collectionFeatureQueries14 = new CollectionFeatureQueries(sqlDriver, tripleQueryHolder2, 14);
    }
}
