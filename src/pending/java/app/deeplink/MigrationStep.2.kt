// Parked (session 8, verbatim) from app/deeplink/MigrationStep.kt: the steps whose bodies need names
// no file has yet (MultipleResults kinds 0-2, SuspendBodyLambda, SyncCoroutine(owner, continuation, kind)
// kind 24, SingleMigrationBlock, MigrationResultHandler, ResortRepositoryDefaults.fetchWithDefaults).
// Until they are written, MigrationStep.parked() sends each one's error to the Rx error handler (the
// way a launched step fails). Steps 5, 10, 13 and the last (CoroutineBlock 28) moved back (session 18);
// steps 2, 11 and 12 (session 19): MultipleResults is ActivityMigrationCoroutine (same (owner,
// continuation, kind) form; the application starts its kind 3 the same way), MigrationResultHandler
// is MappingTaskHandler (its kind 2 takes kind 2's mapping rows), kd.t_2 is coroutines.CallbackFunction,
// SingleMigrationBlock is written over PendingSyncCheck (kind 0 the offline maps missing current-style
// tiles, kind 1 whether digital maps are stored). Step 8 waits for ActivityMigrationCoroutine kind 1;
// step 9 moved back (session 24: PassStatusManager.isEnabled is canDownload, MappingTaskHandler kind 1 moved back).
// The imports they used: app.account.CallbackAdapter, app.guide.SuspendBodyLambda, app.offline.SyncCoroutine.
//         if (stepId == 3) {
//             val launch = nb.a_2.n(td.e_2.t, SuspendBodyLambda(owner, this, null, 16))
//             eb.b_2(2, launch).a()
//             return
//         }
//         if (stepId == 4) {
//             val launch = nb.a_2.n(td.e_2.t, SyncCoroutine(owner, null, 24))
//             eb.b_2(2, launch).a()
//             return
//         }
//         if (stepId == 8) {
//             val launch2 = nb.a_2.n(td.e_2.t, MultipleResults(owner, null, 1))
//             eb.b_2(2, launch2).a()
//             return
//         }
//     }
//     companion object {
//         @JvmStatic
//         suspend fun syncResorts(step: MigrationStep, ids: ArrayList<*>, fetchReplacements: Boolean) {
//             // Errors are logged and swallowed, so a failed resort sync never propagates to the
//             // caller.
//             try {
//                 step.owner.settingsStore.fetchWithDefaults(ids, saveSiblings = fetchReplacements)
//             } catch (e: Throwable) {
//                 AppLog.log.logFailure(e, "Failed to sync resorts (saveSiblings=$fetchReplacements)")
//             }
//         }
//     }
