// Parked from app/deeplink/ActivityLoadCoroutine.java (verbatim): kinds no file constructs
// (StravaSettingsViewModel builds kind 4 only): 0 RecordFabController (compiles, but its three
// string numbers 2132017503-2132017505 are in no id table, so their names are unknown),
// 3 AnalyticsManager (no activityQueries), else FriendsViewModel (no seasonStore). Kinds 1
// (LoginFragment) and 2 (RegistrationFragment) stand in A (their 2132017700, which BaseFragment
// also shows, is in no id table either). Imports they used:
// analytics.AnalyticsManager, app.data.convert.BaseHolder, app.db.{ColumnMapper, Season},
// app.friends.FriendsViewModel, app.activity.SeasonManager, com.zalmetix.slopes.MainActivity, java.util.{ArrayList, Iterator}.
// create:
//            case 0:
//                return new ActivityLoadCoroutine((RecordFabController) this.receiver, continuation, 0);
//            case 3:
//                return new ActivityLoadCoroutine((AnalyticsManager) this.receiver, continuation, 3);
//            default:
//                return new ActivityLoadCoroutine((FriendsViewModel) this.receiver, continuation, 5);
// invokeSuspend:
//            case 0:
//                Object coroutineSingletons = wb.a_2.COROUTINE_SUSPENDED;
//                AppUtils.throwOnFailure(obj);
//                RecordFabController recordFabController = (RecordFabController) obj2;
//                MainActivity mainActivity = recordFabController.activity;
//                // With no activity attached, no dialog is shown and the branch still returns Unit.
//                if (mainActivity != null) {
//                    W6.b_2 materialAlertDialogBuilder = new W6.b_2(mainActivity, 0);
//                    materialAlertDialogBuilder.z(2132017505);
//                    materialAlertDialogBuilder.v(2132017503);
//                    materialAlertDialogBuilder.w(android.R.string.cancel, null);
//                    materialAlertDialogBuilder.y(2132017504, new MarketLinkClickListener(recordFabController, 1));
//                    materialAlertDialogBuilder.f().show();
//                }
//                return Unit.INSTANCE;
//            case 3:
//                Object coroutineSingletons4 = wb.a_2.COROUTINE_SUSPENDED;
//                AppUtils.throwOnFailure(obj);
//                // Yields the row count of the activity table; an empty table gives zero, not null.
//                BaseHolder activityQueries = ((AnalyticsManager) obj2).activityQueries;
//                return k8.u0_2.b(-1340651125, new String[]{"activity"}, (app.cash.sqldelight.db.SqlDriver) activityQueries.driver, "Activity.sq", "selectCount", "SELECT COUNT(*) FROM activity", new ColumnMapper(5)).d();
//            default:
//                Object coroutineSingletons6 = wb.a_2.COROUTINE_SUSPENDED;
//                AppUtils.throwOnFailure(obj);
//                Iterable iterableExecuteAsList = ((SeasonManager) ((FriendsViewModel) obj2).seasonStore).getSeasonQueries().selectAllSeasons().c();
//                // The capacity is only a size hint; the list still grows if more seasons arrive.
//                ArrayList arrayList = new ArrayList(sb.q_2.collectionSizeOrDefault(iterableExecuteAsList, 10));
//                Iterator it = iterableExecuteAsList.iterator();
//                while (it.hasNext()) {
//                    Season season = (Season) it.next();
//                    // One pair per season, holding the start year and the hemisphere; two seasons
//                    // in the same year give two entries.
//                    arrayList.add(new rb.l_2(new Integer(season.getStart().getYear()), season.getHemisphere()));
//                }
//                return arrayList;
