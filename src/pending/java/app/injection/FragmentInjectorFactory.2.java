// Parked pieces of app.injection.FragmentInjectorFactory (session 8, verbatim): the screens they name have no file anywhere (PhotoDetailFragment, SummaryDetailFragment, PlaceMoveFragment, BasicSheetFragment, ReviewSheetFragment).
// A part that writes the class moves its lines back (MapSettingsFragment's went back as app.mapsettings.UpsellSheet).
// import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment;
//                 final PlaceMoveFragment placeMoveFragment = (PlaceMoveFragment) object;

