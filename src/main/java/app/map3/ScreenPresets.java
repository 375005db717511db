/*
 * Defines per-screen map setups as tables of MapLayer to Visibility and, in presets, a MapSpec for
 * each screen resource id. The static block builds the tables in dependency order: the resort list
 * first, then the recording, activity and resort variants, then the lists derived from them, and
 * finally presets, which reads them. Each MapSpec gets a layer table, ZoomRatio.HALF, a string key
 * and two flags. The recording, logbook, summary and similar tables are built only here, and only
 * some are also exposed as fields.
 */
package app.map3;

import app.hillshade.Visibility;

import com.zalmetix.slopes.R;
import java.util.LinkedHashMap;
import java.util.Map;

import rb.l_2;

import sb.G_2;

public abstract class ScreenPresets {
    public static final String ACTIVITIES_LIFETIME_KEY;
    public static final Map activityFilters;
    public static final Map activityLayers;
    public static final String RECORD_KEY;
    public static final LinkedHashMap recordingTrackLayers;
    public static final String USER_LOCATION_ZOOMED_OUT_KEY;
    public static final Map libraryLayers;
    public static final Map presets;
    public static final Map recordingLayers;
    public static final Map resortLayers;
    /** The home map's layers (resortLayers), and the same with the user's content shown. */
    public static final Map defaultLayers;
    public static final Map userContentLayers;
    public static final Object emptyValueH = null;
    public static final Object emptyValueA = null;

    static {
        // Short local aliases are used so that the same layer and visibility constants can be
        // reused across every table below.
        MapLayer mapLayer = MapLayer.USER_CONTENT;
        Visibility visibility = Visibility.VISIBLE;
        MapLayer mapLayer2 = MapLayer.USER_PIN;
        MapLayer mapLayer3 = MapLayer.RESORT_FEATURES;
        MapLayer mapLayer4 = MapLayer.RESORT_FEATURE_LABELS;
        MapLayer mapLayer5 = MapLayer.RESORT_RELATION_LABELS;
        MapLayer mapLayer6 = MapLayer.RESORT_AMENITIES;
        MapLayer mapLayer7 = MapLayer.RESORT_LIFT_STATUS;
        MapLayer mapLayer8 = MapLayer.RECORDING_FRIENDS;
        MapLayer mapLayer9 = MapLayer.USER_LOCATION;
        MapLayer mapLayer10 = MapLayer.TERRAIN_CONTOUR;
        MapLayer mapLayer11 = MapLayer.TERRAIN_PEAK_NAMES;
        // All eleven layers are VISIBLE here; the table is local and is shared by the resort and
        // upcoming-trip presets under the key "resort".
        Map resort = G_2.r(
                new l_2(mapLayer, visibility),
                new l_2(mapLayer2, visibility),
                new l_2(mapLayer3, visibility),
                new l_2(mapLayer4, visibility),
                new l_2(mapLayer5, visibility),
                new l_2(mapLayer6, visibility),
                new l_2(mapLayer7, visibility),
                new l_2(mapLayer8, visibility),
                new l_2(mapLayer9, visibility),
                new l_2(mapLayer10, visibility),
                new l_2(mapLayer11, visibility)
        );

        // Same pairs as resort except RESORT_LIFT_STATUS, which is absent.
        recordingLayers = G_2.r(
                new l_2(mapLayer, visibility),
                new l_2(mapLayer2, visibility),
                new l_2(mapLayer3, visibility),
                new l_2(mapLayer4, visibility),
                new l_2(mapLayer5, visibility),
                new l_2(mapLayer6, visibility),
                new l_2(mapLayer8, visibility),
                new l_2(mapLayer9, visibility),
                new l_2(mapLayer10, visibility),
                new l_2(mapLayer11, visibility)
        );

        // Built from recordingLayers plus RECORDING_TRACK and RESORT_LIFT_STATUS pairs, both
        // VISIBLE; it holds the recording list's own layers, not resort's.
        recordingTrackLayers = G_2.u(recordingLayers,
                G_2.r(
                        new l_2(MapLayer.RECORDING_TRACK, visibility),
                        new l_2(mapLayer7, visibility)
                )
        );

        // The activity view mixes states: the track, resort features, contours and user content
        // are MUTED, while friends, labels and the pin stay VISIBLE.
        activityLayers = G_2.r(
                new l_2(MapLayer.ACTIVITY_TRACK, Visibility.MUTED),
                new l_2(MapLayer.ACTIVITY_FRIENDS, visibility),
                new l_2(mapLayer3, Visibility.MUTED),
                new l_2(mapLayer4, visibility),
                new l_2(mapLayer10, Visibility.MUTED),
                new l_2(mapLayer, Visibility.MUTED),
                new l_2(mapLayer2, visibility)
        );

        // Built from activityLayers and a TERRAIN_CONTOUR pair set to VISIBLE, the one layer that
        // activityLayers has MUTED.
        activityFilters = G_2.v(activityLayers,
                new l_2(mapLayer10, visibility));

        // Unlike resort, this list has RESORTS and leaves out user content, amenities, lift status
        // and recording friends.
        resortLayers = G_2.r(
                new l_2(MapLayer.RESORTS, visibility),
                new l_2(mapLayer2, visibility),
                new l_2(mapLayer3, visibility),
                new l_2(mapLayer4, visibility),
                new l_2(mapLayer5, visibility),
                new l_2(mapLayer9, visibility),
                new l_2(mapLayer10, visibility),
                new l_2(mapLayer11, visibility)
        );

        // defaultLayers is the same map object as resortLayers, not a separate table.
        defaultLayers = resortLayers;
        userContentLayers = G_2.v(resortLayers, new l_2(mapLayer, visibility));

        // Built from resortLayers with the RESORTS key passed, plus a VISIBLE USER_CONTENT pair.
        libraryLayers = G_2.v(G_2.s(MapLayer.RESORTS, resortLayers),
                new l_2(mapLayer, visibility));

        // resortBase and placeMoveLayers repeat the RESORTS step and then pass USER_PIN in the
        // same way; placeMoveLayers backs the place-move preset.
        Map resortBase = G_2.s(MapLayer.RESORTS, resortLayers);
        Map placeMoveLayers = G_2.s(mapLayer2, resortBase);

        // mapLayer12 is the same constant as mapLayer3 (RESORT_FEATURES), here paired with MUTED
        // for the route-crop preset.
        MapLayer mapLayer12 = MapLayer.RESORT_FEATURES;
        Map garvaTecLayers = G_2.v(placeMoveLayers,
                new l_2(mapLayer12, Visibility.MUTED)
        );

        MapLayer mapLayer13 = MapLayer.ACTIVITIES;
        // The logbook and overall summary tables each hold only a VISIBLE ACTIVITIES pair; they
        // are built as two separate maps with the same content.
        Map logbookLayers = G_2.q(new l_2(mapLayer13, visibility));

        MapLayer mapLayer14 = MapLayer.ACTIVITY_TRACK;
        // The summary shows its track VISIBLE over MUTED resort features and contours, with the
        // feature labels kept VISIBLE.
        Map summaryLayers = G_2.r(
                new l_2(mapLayer14, visibility),
                new l_2(mapLayer12, Visibility.MUTED),
                new l_2(mapLayer4, visibility),
                new l_2(mapLayer10, Visibility.MUTED)
        );

        Map overallSummaryLayers = G_2.q(new l_2(mapLayer13, visibility));
        Map friendsLayers = G_2.q(new l_2(MapLayer.FRIENDS_ACTIVITIES, visibility));

        // These keys are blank static finals, so they must be assigned before presets reads them
        // below.
        RECORD_KEY = "record";
        USER_LOCATION_ZOOMED_OUT_KEY = "user-location-zoomed-out";
        ACTIVITIES_LIFETIME_KEY = "activities-lifetime";

        // Every preset uses ZoomRatio.HALF; the first flag is true only for guide, logbook and
        // friends, and the second is false only for timeline and summary. The progressIndicator
        // entry reuses overallSummaryLayers under the key "past-trip".
        presets = G_2.r(
                new l_2(R.id.resortFragment, MapSpec.of(resort, ZoomRatio.HALF, "resort", false, true)),
                new l_2(R.id.upcomingTripFragment, MapSpec.of(resort, ZoomRatio.HALF, "resort", false, true)),
                new l_2(R.id.recordFragment, MapSpec.of(recordingLayers, ZoomRatio.HALF, RECORD_KEY, false, true)),
                new l_2(R.id.timelineFragment, MapSpec.of(activityLayers, ZoomRatio.HALF, "timeline", false, false)),
                new l_2(R.id.guideFragment, MapSpec.of(resortLayers, ZoomRatio.HALF, USER_LOCATION_ZOOMED_OUT_KEY, true, true)),
                new l_2(R.id.libraryListFragment, MapSpec.of(libraryLayers, ZoomRatio.HALF, "library-list", false, true)),
                new l_2(2131363070, MapSpec.of(placeMoveLayers, ZoomRatio.HALF, "place-move", false, true)),
                new l_2(R.id.routeCropFragment, MapSpec.of(garvaTecLayers, ZoomRatio.HALF, "route-crop", false, true)),
                new l_2(R.id.logbookFragment, MapSpec.of(logbookLayers, ZoomRatio.HALF, "logbook", true, true)),
                new l_2(R.id.friendsFragment, MapSpec.of(friendsLayers, ZoomRatio.HALF, "friends", true, true)),
                new l_2(R.id.summaryFragment, MapSpec.of(summaryLayers, ZoomRatio.HALF, "summary", false, false)),
                new l_2(R.id.overallSummaryFragment, MapSpec.of(overallSummaryLayers, ZoomRatio.HALF, "overall-summary", false, true)),
                new l_2(R.id.progressIndicator, MapSpec.of(overallSummaryLayers, ZoomRatio.HALF, "past-trip", false, true))
        );
    }
}
