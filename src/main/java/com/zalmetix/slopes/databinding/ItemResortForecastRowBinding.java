/*
 * Binds a resort forecast row: a FrameLayout root holding a card, a snowfall chart, a circular
 * progress indicator, an image and four text views. bind walks ten ids in order, keeps eight of
 * the views it finds and checks two more only for presence, then casts the root and builds the
 * binding. The first null lookup stops the walk and throws a NullPointerException carrying that
 * id's resource name.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import com.zalmetix.slopes.ui.resorts.weather.SnowfallSummaryChartView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortForecastRowBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final MaterialCardView cardView;

    public final SnowfallSummaryChartView summaryChartView;

    public final CircularProgressIndicator progressBar;

    public final ImageView imageView;

    public final MaterialTextView detailsView;

    public final MaterialTextView nameView;

    public final MaterialTextView subtitleView;

    public final MaterialTextView unavailableMessage;

    public ItemResortForecastRowBinding(FrameLayout rootView,
            MaterialCardView cardView, SnowfallSummaryChartView summaryChartView,
            CircularProgressIndicator progressBar, ImageView imageView,
            MaterialTextView detailsView, MaterialTextView nameView,
            MaterialTextView subtitleView,
            MaterialTextView unavailableMessage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.summaryChartView = summaryChartView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.detailsView = detailsView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.unavailableMessage = unavailableMessage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemResortForecastRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.forecastRowCard;
            MaterialCardView cardView = (MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.forecastRowCard);
            if (cardView == null) {
                break missingId;
            }

            // The Space has to exist but is not stored, so a layout without it fails here even
            // though no field uses it.
            id = R.id.forecastRowSpacer;
            if ((Space) LiftMatcher.findChildViewById(rootView, R.id.forecastRowSpacer) == null) {
                break missingId;
            }

            id = R.id.forecastRowChart;
            SnowfallSummaryChartView summaryChartView = (SnowfallSummaryChartView) LiftMatcher.findChildViewById(rootView, R.id.forecastRowChart);
            if (summaryChartView == null) {
                break missingId;
            }

            id = R.id.forecastRowProgress;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) LiftMatcher.findChildViewById(rootView, R.id.forecastRowProgress);
            if (progressBar == null) {
                break missingId;
            }

            // The image field comes from the libraryCreator id rather than an id with the
            // forecastRow prefix; a layout change to that id must be matched here.
            id = R.id.libraryCreator;
            ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.libraryCreator);
            if (imageView == null) {
                break missingId;
            }

            // forecastRowImageCard, like the spacer, only gates the build and is then discarded.
            id = R.id.forecastRowImageCard;
            if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.forecastRowImageCard) == null) {
                break missingId;
            }

            id = R.id.forecastRowDetails;
            MaterialTextView detailsView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.forecastRowDetails);
            if (detailsView == null) {
                break missingId;
            }

            id = R.id.forecastRowName;
            MaterialTextView nameView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.forecastRowName);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.forecastRowSubtitle;
            MaterialTextView subtitleView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.forecastRowSubtitle);
            if (subtitleView == null) {
                break missingId;
            }

            // The timelineStatsGraphView id supplies unavailableMessage and must resolve to a
            // MaterialTextView, or the cast throws ClassCastException.
            id = R.id.timelineStatsGraphView;
            MaterialTextView unavailableMessage = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.timelineStatsGraphView);
            if (unavailableMessage == null) {
                break missingId;
            }

            // Four MaterialTextView arguments follow one another, so the compiler does not check
            // their order (details, name, subtitle, unavailable message) against the constructor.
            return new ItemResortForecastRowBinding((FrameLayout) rootView, cardView,
                    summaryChartView, progressBar, imageView, detailsView, nameView, subtitleView,
                    unavailableMessage);
        }
        // If, say, forecastRowChart is missing, the card and the spacer have already been found
        // and id holds forecastRowChart at the break, so the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
