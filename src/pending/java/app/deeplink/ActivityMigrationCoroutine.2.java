// Parked (session 8, verbatim) from app/deeplink/ActivityMigrationCoroutine.java invokeSuspend:
// kind 1 (kinds 0 and 2 moved back, session 19). Imports they used: app.data.convert.BaseHolder, app.db.{Action, ColumnMapper,
// PairFactory}, com.zalmetix.slopes.db.Activity, app.records.SportType,
// app.activity.processing.SnowCatFacility, app.store.ActionHelper,
// com.zalmetix.slopes.recording.processor.{ReclassifyHikesWorker, ReclassifySnowCatWorker},
// com.google.android.gms.internal.measurement.{F1_2, M1_2}, java.util.{Collections, Iterator, List}.
//             case 1:
//                 wb.a_2 coroutineSingletons2 = wb.a_2.COROUTINE_SUSPENDED;
//                 AppUtils.throwOnFailure(obj);
//                 t2.N_2 workManager = appContainer.sharedPrefs;
//                 Iterable<Activity> iterableExecuteAsList = (List<Activity>) appContainer.userRepository.selectAll().c();
//                 int i3 = 0;
//                 int i4 = 0;
//                 // Each activity enqueues at most one piece of work: a snow-cat chain, a hike-only
//                 // request, or nothing.
//                 for (Activity activity2 : iterableExecuteAsList) {
//                     // A non-null facility sends the activity down the chained path; everything
//                     // else may still get a hike-only request.
//                     SnowCatFacility snowCatFacility = M1_2.k0(activity2);
//                     String strId = activity2.id;
//                     if (snowCatFacility != null) {
//                         Lc.x_2 snowCatBuilder = new t2.A_2(ReclassifySnowCatWorker.class);
//                         rb.l_2[] snowCatPairs = {new rb.l_2("KEY_ACTIVITY_ID", strId)};
//                         M1.x_2 snowCatDataBuilder = new M1.x_2(1);
//                         rb.l_2 snowCatPair = snowCatPairs[0];
//                         String snowCatKey = (String) snowCatPair.t;
//                         snowCatDataBuilder.e(snowCatPair.u, snowCatKey);
//                         androidx.work.Data snowCatData = snowCatDataBuilder.c();
//                         ((B2.s_2) snowCatBuilder.c).e = snowCatData;
//                         androidx.work.OneTimeWorkRequest snowCatRequest = (androidx.work.OneTimeWorkRequest) snowCatBuilder.c();
//                         Lc.x_2 hikesBuilder = new t2.A_2(ReclassifyHikesWorker.class);
//                         rb.l_2[] hikesPairs = {new rb.l_2("KEY_ACTIVITY_ID", strId)};
//                         M1.x_2 hikesDataBuilder = new M1.x_2(1);
//                         rb.l_2 hikesPair = hikesPairs[0];
//                         String hikesKey = (String) hikesPair.t;
//                         hikesDataBuilder.e(hikesPair.u, hikesKey);
//                         androidx.work.Data hikesData = hikesDataBuilder.c();
//                         ((B2.s_2) hikesBuilder.c).e = hikesData;
//                         androidx.work.OneTimeWorkRequest hikesRequest = (androidx.work.OneTimeWorkRequest) hikesBuilder.c();
//                         // the hike reclassification is chained after the snow-cat one
//                         u2.j_2 snowCatChain = workManager.d("reclassify-snowcat-".concat(strId), t2.n.KEEP, snowCatRequest);
//                         List listSingletonList = Collections.singletonList(hikesRequest);
//                         u2.j_2 fullChain = snowCatChain;
//                         // singletonList always has one element, so the hike request is always
//                         // appended after the snow-cat request.
//                         if (!listSingletonList.isEmpty()) {
//                             fullChain = new u2.j_2(snowCatChain.a, snowCatChain.b, t2.n.KEEP, listSingletonList, Collections.singletonList(snowCatChain));
//                         }
//                         fullChain.o();
//                         // i3 counts snow-cat chains and i4 counts hike-only requests; both feed
//                         // the summary log.
//                         i3++;
//                     } else {
//                         SportType sportType = M1_2.k0(activity2) != null ? SportType.SNOW_CAT : activity2.sport;
//                         List iterableExecuteAsList2 = appContainer.profileRepository.selectById(strId).c();
//                         if (iterableExecuteAsList2 == null || !iterableExecuteAsList2.isEmpty()) {
//                             Iterator it = iterableExecuteAsList2.iterator();
//                             while (true) {
//                                 if (!it.hasNext()) {
//                                     break;
//                                 }
//                                 // Only the first matching action matters; the break stops the scan
//                                 // so the request is enqueued just once.
//                                 if (F1_2.x((Action) it.next(), sportType)) {
//                                     Lc.x_2 hikesOnlyBuilder = new t2.A_2(ReclassifyHikesWorker.class);
//                                     rb.l_2[] hikesOnlyPairs = {new rb.l_2("KEY_ACTIVITY_ID", strId)};
//                                     M1.x_2 hikesOnlyDataBuilder = new M1.x_2(1);
//                                     rb.l_2 hikesOnlyPair = hikesOnlyPairs[0];
//                                     String hikesOnlyKey = (String) hikesOnlyPair.t;
//                                     hikesOnlyDataBuilder.e(hikesOnlyPair.u, hikesOnlyKey);
//                                     androidx.work.Data hikesOnlyData = hikesOnlyDataBuilder.c();
//                                     ((B2.s_2) hikesOnlyBuilder.c).e = hikesOnlyData;
//                                     androidx.work.OneTimeWorkRequest hikesOnlyRequest = (androidx.work.OneTimeWorkRequest) hikesOnlyBuilder.c();
//                                     workManager.q("reclassify-hikes-".concat(strId), t2.n.KEEP, hikesOnlyRequest);
//                                     i4++;
//                                     break;
//                                 }
//                             }
//                         }
//                     }
//                 }
//                 // With nothing enqueued, a distinct message is logged instead of a summary with
//                 // zero counts.
//                 if (i3 == 0 && i4 == 0) {
//                     Ze.d_2.a.f("No legacy hikes or snow-cat activities to reclassify");
//                 } else {
//                     Ze.d_2.a.f(com.mapbox.common.b_2.l("Enqueueing reclassification: ", i3, " cat\u2192hike chains, ", i4, " hike-only"));
//                 }
//                 return Unit.INSTANCE;
