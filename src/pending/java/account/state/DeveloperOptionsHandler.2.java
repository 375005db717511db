// Parked kinds 0 and 1 of account.state.DeveloperOptionsHandler (session 13, issue9): no file builds them
// (DialogClickListener builds 2 and 3); verbatim, with the imports only they use.
//
// import android.os.Handler;
// import androidx.fragment.app.FragmentActivity;
// import app.deeplink.RecordFabController;
// import app.dispatch.HomeScreenRunnable;
// import app.model2.YearPopup;
// import highlights.HighlightsPopupFactory;
//
//             case 0:
//                 int year = ((Integer) obj).intValue();
//                 FragmentActivity activity = this.fragment.getActivity();
//                 // If the fragment is no longer attached to an activity, the popup is skipped.
//                 if (activity != null) {
//                     HighlightsPopupFactory.newInstance(new YearPopup(year)).x0(activity.getSupportFragmentManager(), null);
//                 }
//                 return Unit.INSTANCE;
//             case 1:
//                 int intValue = ((Integer) obj).intValue();
//                 RecordFabController homeScreen = (RecordFabController) this.fragment.getUiCoordinator();
//                 // Posted to the main handler, so the change runs later on that handler's thread
//                 // and not inside this callback.
//                 HomeScreenRunnable runnable = new HomeScreenRunnable(homeScreen, intValue, 3);
//                 Handler handler = homeScreen.mainHandler;
//                 handler.post(runnable);
//                 return Unit.INSTANCE;
