// Parked pieces of app.injection.AppInjectorComponent (session 8, verbatim): the screens they name have no file anywhere (PhotoDetailFragment, SummaryDetailFragment, PlaceMoveFragment, BasicSheetFragment, ReviewSheetFragment).
// A part that writes the class moves its lines back (MapSettingsFragment's went back as app.mapsettings.UpsellSheet).
// import app.photos.PhotoDetailFragment;
// import app.summary.SummaryDetailFragment;
// import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment;
// 						builder.j(SummaryDetailFragment.class, summaryDetailFragmentInjector);
// 						builder.j(PlaceMoveFragment.class, placeMoveFragmentInjector);
// 						builder.j(PhotoDetailFragment.class, photoDetailFragmentInjector);

