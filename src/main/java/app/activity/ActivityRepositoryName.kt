// The activity store under the name the screens cast their activity facade to (the logbook, the
// photo cache, merch checks): one store, com.zalmetix.slopes.data.RealActivityStore. The first
// commit's archive keeper under the second name, ActivityArchiveManager, waits in src/pending/twins;
// the waiting callers that cast to it (SwitchingAction.2, SlopesStateHandler.2) reach the same store.
package app.activity

typealias ActivityRepository = com.zalmetix.slopes.data.RealActivityStore

typealias ActivityArchiveManager = com.zalmetix.slopes.data.RealActivityStore
