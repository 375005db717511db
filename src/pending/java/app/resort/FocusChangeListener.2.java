// Kinds 0-3 of app.resort.FocusChangeListener (the resort search presenter, a material SearchView,
// the dropdown controllers b7.c_2/b7.i_2): ResortHost, N6.A_2 and b7 are not built. Kind 0's job stands
// built as app.profile.SearchFocusListener kind 0 (over SearchSheetHost), which the presenter uses, so
// it is not copied in. Verbatim; each goes back into the switch once a caller needs it.
//             case 0: {
//                 ResortSearchPresenter resortSearchPresenter = (ResortSearchPresenter) this.target;
//                 BaseFragment baseFragment = resortSearchPresenter.view;
//                 InputMethodManager inputMethodManager = null;
//                 Activity activity;
//                 Window window;
//                 if (baseFragment != null && (activity = ((ResortHost) baseFragment).getActivity2()) != null) {
//                     window = activity.getWindow();
//                 } else {
//                     window = null;
//                 }
//                 // On focus, the window resizes for the keyboard (mode 16); on blur, it goes back
//                 // to not adjusting (mode 48).
//                 if (z) {
//                     if (window != null) {
//                         window.setSoftInputMode(16);
//                     }
//                     BaseFragment baseFragment2 = resortSearchPresenter.view;
//                     ResortSearchBottomSheetView bottomSheet;
//                     BottomSheetBehavior bottomSheetBehavior;
//                     if (baseFragment2 != null && (bottomSheet = ((ResortHost) baseFragment2).getBottomSheet()) != null) {
//                         bottomSheetBehavior = bottomSheet.getBehavior();
//                     } else {
//                         bottomSheetBehavior = null;
//                     }
//                     if (bottomSheetBehavior != null) {
//                         int i = bottomSheetBehavior.l0;
//                         // A sheet in state 6 or 4 is expanded to 3 so the field stays above the
//                         // keyboard; other states are left alone.
//                         if (i == 6 || i == 4) {
//                             bottomSheetBehavior.Q(3);
//                         }
//                     }
//                     BaseFragment baseFragment3 = resortSearchPresenter.view;
//                     ResortSearchBottomSheetView bottomSheet2;
//                     View searchEditText;
//                     if (baseFragment3 != null && (bottomSheet2 = ((ResortHost) baseFragment3).getBottomSheet()) != null) {
//                         searchEditText = bottomSheet2.getSearchEditText();
//                     } else {
//                         searchEditText = null;
//                     }
//                     if (searchEditText != null) {
//                         // The keyboard is shown explicitly, since focus alone may not raise it.
//                         Object systemService = searchEditText.getContext().getSystemService("input_method");
//                         if (systemService instanceof InputMethodManager) {
//                             inputMethodManager = (InputMethodManager) systemService;
//                         }
//                         if (inputMethodManager != null) {
//                             inputMethodManager.showSoftInput(searchEditText, 1);
//                         }
//                     }
//                 } else if (window != null) {
//                     window.setSoftInputMode(48);
//                 }
//                 return;
//             }
//             case 1: {
//                 SearchView searchView = (SearchView) this.target;
//                 if (!z) {
//                     // On focus loss, the view is passed to N6.A_2.g along with the SearchView's W
//                     // field.
//                     N6.A_2.g(view, searchView.W);
//                 } else {
//                     int ignoredField = SearchView.f0;
//                 }
//                 return;
//             }
//             case 2: {
//                 b7.c_2 dropdownController = (b7.c_2) this.target;
//                 dropdownController.s(dropdownController.t());
//                 return;
//             }
//             case 3: {
//                 b7.i_2 dropdownState = (b7.i_2) this.target;
//                 // The focus flag is stored before p() so p() sees the new value; on blur the
//                 // dropdown is also closed.
//                 dropdownState.l = z;
//                 dropdownState.p();
//                 if (!z) {
//                     dropdownState.s(false);
//                     dropdownState.m = false;
//                 }
//                 return;
//             }
