package app.injection

// DEV_OPTIONS_INJECTOR's data recomputer: DeveloperOptionsFragment declares no dataRecomputer/resortDao
// field and recompute.DataRecomputer has no file; the lines wait here until both exist.
import recompute.DataRecomputer

/*
                val application = component.application
                // Each injection asks the recomputer factories again and builds a new
                // DataRecomputer. Nothing here reuses one across injections.
                val resortRecomputer = component.resortRecomputerFactory.get()
                val trailRecomputer = component.trailRecomputerFactory.get()
                val activityStore = component.activityStoreProvider.get()
                val resortRepository = component.resortRepositoryProvider.get()
                // `!!` throws NullPointerException if the database has no resortDao. By then the
                // four base fields and optionsFactory are already set, but dataRecomputer is not.
                val resortDao = component.slopesDatabaseProvider.get().resortDao!!
                val activityDao = component.slopesDatabaseProvider.get().activityDao!!
                val gpsSourceStore = component.gpsSourceStoreProvider.get()
                f.dataRecomputer = DataRecomputer(application, resortRecomputer, trailRecomputer, activityStore, resortRepository, resortDao, activityDao, gpsSourceStore)
                // This comes from a separate get() on the database provider and carries the same
                // `!!` rule as the DAO passed to the recomputer.
                f.resortDao = component.slopesDatabaseProvider.get().resortDao!!
*/
