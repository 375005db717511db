// Parked kind 0 of account.state.DeveloperOptionsHandler (session 13, issue9): no file builds it
// (DialogClickListener builds 2 and 3) and highlights.HighlightsPopupFactory has no file; verbatim,
// with the imports only it uses. Kind 1 (the home screen tab) stands in A.
//
// import androidx.fragment.app.FragmentActivity;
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
