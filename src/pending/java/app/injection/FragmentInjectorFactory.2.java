// Parked pieces of app.injection.FragmentInjectorFactory (session 8, verbatim): the screens they name have no file anywhere (PhotoDetailFragment, SummaryDetailFragment, MapSettingsFragment (app.mapsettings, mapsettings), PlaceMoveFragment, BasicSheetFragment, ReviewSheetFragment).
// A part that writes the class moves its lines back.
// import app.mapsettings.MapSettingsFragment;
// import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment;
//                 final MapSettingsFragment mapSettingsFragment = (MapSettingsFragment) object;
//                 final PlaceMoveFragment placeMoveFragment = (PlaceMoveFragment) object;

