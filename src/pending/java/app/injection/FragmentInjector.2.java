// Parked pieces of app.injection.FragmentInjector (session 8, verbatim): the screens they name have no file anywhere (PhotoDetailFragment, SummaryDetailFragment, PlaceMoveFragment, BasicSheetFragment, ReviewSheetFragment).
// A part that writes the class moves its lines back (MapSettingsFragment's went back as app.mapsettings.UpsellSheet).
// import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment;
// import review.ReviewSheetFragment;
// import sheet.BasicSheetFragment;
//             case 9:
//                 PlaceMoveFragment placeMoveFragment = (PlaceMoveFragment) instance;
//                 placeMoveFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
//                 placeMoveFragment.uiCoordinator = (ScreenNavigator) this.parentComponent.screenNavigatorProvider.get();
//                 placeMoveFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
//                 placeMoveFragment.supportHelper = (SupportHelper) this.parentComponent.supportHelperProvider.get();
//                 placeMoveFragment.mapHost = this.parentComponent.provideRetainedMapHost();
//                 placeMoveFragment.storeHolder = (StoreHolder) this.parentComponent.storeHolderProvider.get();
//                 placeMoveFragment.preferenceRepository = (PreferenceRepository) this.parentComponent.preferenceRepositoryProvider.get();
//                 placeMoveFragment.settings = (AppPreferences) this.parentComponent.appPreferencesProvider.get();
//                 break;
//             case 11:
//                 BaseBottomSheetFragment basicSheetFragment = (BasicSheetFragment) instance;
//                 basicSheetFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
//                 basicSheetFragment.uiCoordinator = (ScreenNavigator) this.parentComponent.screenNavigatorProvider.get();
//                 basicSheetFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
//                 basicSheetFragment.supportHelper = (SupportHelper) this.parentComponent.supportHelperProvider.get();
//                 break;
//             default:
//                 BaseBottomSheetFragment reviewSheetFragment = (ReviewSheetFragment) instance;
//                 reviewSheetFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
//                 reviewSheetFragment.uiCoordinator = (ScreenNavigator) this.parentComponent.screenNavigatorProvider.get();
//                 reviewSheetFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
//                 reviewSheetFragment.supportHelper = (SupportHelper) this.parentComponent.supportHelperProvider.get();
//                 // Resolved from the provider but not stored.
//                 InAppReviewManager reviewManager = (InAppReviewManager) this.parentComponent.inAppReviewManagerProvider.get();
//                 break;

