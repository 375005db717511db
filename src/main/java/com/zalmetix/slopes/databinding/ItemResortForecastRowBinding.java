package com.zalmetix.slopes.databinding;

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

/**
 * Binds a forecast row whose root is a FrameLayout. It keeps eight of its ten required children.
 */
public final class ItemResortForecastRowBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final MaterialCardView forecastCard;

    public final SnowfallSummaryChartView snowfallChart;

    public final CircularProgressIndicator progressIndicator;

    public final ImageView iconImage;

    public final MaterialTextView dateText;

    public final MaterialTextView highText;

    public final MaterialTextView lowText;

    public final MaterialTextView precipitationText;

    public ItemResortForecastRowBinding(FrameLayout rootView,
            MaterialCardView forecastCard, SnowfallSummaryChartView snowfallChart,
            CircularProgressIndicator progressIndicator, ImageView iconImage,
            MaterialTextView dateText, MaterialTextView highText,
            MaterialTextView lowText,
            MaterialTextView precipitationText) {
        this.rootView = rootView;
        this.forecastCard = forecastCard;
        this.snowfallChart = snowfallChart;
        this.progressIndicator = progressIndicator;
        this.iconImage = iconImage;
        this.dateText = dateText;
        this.highText = highText;
        this.lowText = lowText;
        this.precipitationText = precipitationText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Each child is looked up separately by id. The order decides which missing id gets reported.
     */
    public static ItemResortForecastRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362088;
            MaterialCardView forecastCard = (MaterialCardView) LiftMatcher.findChildViewById(rootView, 2131362088);
            if (forecastCard == null) {
                break missingId;
            }

            id = 2131362105;
            // The spacer view only has to exist. It is never stored.
            if ((Space) LiftMatcher.findChildViewById(rootView, 2131362105) == null) {
                break missingId;
            }

            id = 2131362106;
            SnowfallSummaryChartView snowfallChart = (SnowfallSummaryChartView) LiftMatcher.findChildViewById(rootView, 2131362106);
            if (snowfallChart == null) {
                break missingId;
            }

            id = 2131362632;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) LiftMatcher.findChildViewById(rootView, 2131362632);
            if (progressIndicator == null) {
                break missingId;
            }

            id = 2131362668;
            // This id is the same one that ItemResortLogoDaysBinding uses for its logo image. That
            // works because each lookup is scoped to its own root.
            ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, 2131362668);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131362669;
            // This second card must exist but is not exposed.
            if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, 2131362669) == null) {
                break missingId;
            }

            id = 2131362805;
            MaterialTextView dateText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131362805);
            if (dateText == null) {
                break missingId;
            }

            id = 2131362987;
            MaterialTextView highText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131362987);
            if (highText == null) {
                break missingId;
            }

            id = 2131363346;
            MaterialTextView lowText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131363346);
            if (lowText == null) {
                break missingId;
            }

            id = 2131363516;
            MaterialTextView precipitationText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131363516);
            if (precipitationText == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemResortForecastRowBinding((FrameLayout) rootView, forecastCard,
                    snowfallChart, progressIndicator, iconImage, dateText, highText, lowText,
                    precipitationText);
        }
        // The message names the resource so that the missing view can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
