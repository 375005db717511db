// Parked (session 8, verbatim) from app/deeplink/MigrationStep.kt: the steps whose bodies need names
// no file has yet (MultipleResults kinds 0-2, SuspendBodyLambda, SyncCoroutine(owner, continuation, kind)
// kind 24, SingleMigrationBlock, MigrationResultHandler, ResortRepositoryDefaults.fetchWithDefaults).
// Until they are written, MigrationStep.parked() sends each one's error to the Rx error handler (the
// way a launched step fails). Steps 5, 10, 13 and the last (CoroutineBlock 28) moved back (session 18).
// The imports they used: app.account.CallbackAdapter, app.guide.SuspendBodyLambda, app.offline.SyncCoroutine.
//         if (stepId == 2) {
//             val launch = nb.a_2.n(td.e_2.t, MultipleResults(owner, null, 0))
//             eb.b_2(2, launch).a()
//             return
//         }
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
//         if (stepId == 9) {
//             // This step only runs when logger.isEnabled(). Otherwise it does nothing.
//             if (owner.logger.isEnabled()) {
//                 val single = o1.a_2.n(td.e_2.t, SingleMigrationBlock(owner, null, 0))
//                 val onSuccess = CallbackAdapter(8, MigrationResultHandler(owner, 1))
//                 val onError = CallbackAdapter(9, kd.t_2(25))
//                 single.b(db.d_2(1, onSuccess, onError))
//                 return
//             }
//             return
//         }
//         if (stepId == 11) {
//             val single = o1.a_2.n(td.e_2.t, MultipleResults(owner, null, 2))
//             val onSuccess = CallbackAdapter(10, MigrationResultHandler(owner, 2))
//             val onError = CallbackAdapter(11, kd.t_2(26))
//             single.b(db.d_2(1, onSuccess, onError))
//             return
//         }
//         if (stepId == 12) {
//             val single = o1.a_2.n(td.e_2.t, SingleMigrationBlock(owner, null, 1))
//             val onSuccess = CallbackAdapter(12, MigrationResultHandler(owner, 4))
//             val onError = CallbackAdapter(13, kd.t_2(27))
//             single.b(db.d_2(1, onSuccess, onError))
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
