/*
 * Wraps an inflated snow item whose root is a FrameLayout and gives typed, non-null references to
 * seventeen of its children plus a nested binding for the section header. The static bind method
 * is the usual entry point. It looks each required child up by resource ID, wraps section_header
 * in ViewWeatherSectionHeaderBinding as soon as it is found, then casts the root and hands
 * everything to the constructor. A missing child ends bind with a NullPointerException and no
 * binding, so every instance that bind returns has all fields set. Fields are final and assigned
 * once, and getRoot returns the root that bind received.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.resorts.weather.SnowHistoryChartView;
import com.zalmetix.slopes.ui.resorts.weather.NorvavexSliderView;
import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSnowBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final FlexboxLayout chipLayout;

    @NonNull
    public final SnowHistoryChartView historyChart;

    @NonNull
    public final MaterialTextView footerText;

    @NonNull
    public final MaterialTextView headerTitle;

    @NonNull
    public final LinearLayout statsLayout;

    /**
     * Holds the binding that ViewWeatherSectionHeaderBinding.bind built from the section_header
     * child, not that child view itself.
     */
    @NonNull
    public final ViewWeatherSectionHeaderBinding sectionHeader;

    @NonNull
    public final SegmentedCardContainer segmentedContainer;

    @NonNull
    public final NorvavexSliderView slider;

    @NonNull
    public final MaterialTextView summaryText;

    /**
     * Typed as plain View, so the child found for it binds whatever its class, and no cast can
     * fail for this field.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView minText;

    @NonNull
    public final MaterialTextView maxText;

    @NonNull
    public final MaterialTextView baseText;

    public ItemSnowBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
            @NonNull MaterialTextView headerTitle, @NonNull ViewWeatherSectionHeaderBinding sectionHeader,
            @NonNull MaterialCardView card, @NonNull SnowHistoryChartView historyChart,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout detailsLayout,
            @NonNull MaterialTextView summaryText, @NonNull MaterialTextView valueText,
            @NonNull LinearLayout statsLayout, @NonNull MaterialTextView minText,
            @NonNull MaterialTextView maxText, @NonNull MaterialTextView baseText,
            @NonNull SegmentedCardContainer segmentedContainer, @NonNull NorvavexSliderView slider,
            @NonNull View divider, @NonNull FlexboxLayout chipLayout,
            @NonNull MaterialTextView footerText) {
        this.rootView = rootView;
        this.button = button;
        this.headerTitle = headerTitle;
        this.sectionHeader = sectionHeader;
        this.card = card;
        this.historyChart = historyChart;
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.summaryText = summaryText;
        this.valueText = valueText;
        this.statsLayout = statsLayout;
        this.minText = minText;
        this.maxText = maxText;
        this.baseText = baseText;
        this.segmentedContainer = segmentedContainer;
        this.slider = slider;
        this.divider = divider;
        this.chipLayout = chipLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same object that bind received and cast to FrameLayout; the rootView field
        // gives it with its narrower type.
        return rootView;
    }

    /**
     * Resolves each required child ID in the order written. The first lookup that returns null
     * breaks out of the labeled block with id still holding that ID, so the thrown message names
     * only the first missing view. For example, if button is absent the message ends with
     * "com.zalmetix.slopes:id/button".
     */
    @NonNull
    public static ItemSnowBinding bind(@NonNull View rootView) {
        // The block's first statement assigns id, so it is definitely assigned on every path that
        // reaches the resource-name lookup after the block.
        int id;
        missingId: {
            id = R.id.button;
            // findChildViewById searches the descendants of rootView, not rootView itself, and its
            // generic result is cast to the declared type here. A child with this ID that is not a
            // MaterialButton therefore throws ClassCastException instead of the
            // NullPointerException below.
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.header_title;
            MaterialTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.section_header;
            // Kept as plain View because it is only handed to the nested bind after the null check
            // rather than stored.
            View sectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (sectionHeader == null) {
                break missingId;
            }
            // This nested bind runs before snow_card is looked up, so any exception it throws
            // leaves this method before the remaining sixteen IDs are checked.
            ViewWeatherSectionHeaderBinding binding_sectionHeader = ViewWeatherSectionHeaderBinding.bind(sectionHeader);

            id = R.id.snow_card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.history_chart;
            SnowHistoryChartView historyChart = ViewBindings.findChildViewById(rootView, id);
            if (historyChart == null) {
                break missingId;
            }

            id = R.id.norvavex_card;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.norvavex_details;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.summary_text;
            MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.norvavex_value_text;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.stats_layout;
            LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.value_text;
            MaterialTextView minText = ViewBindings.findChildViewById(rootView, id);
            if (minText == null) {
                break missingId;
            }

            id = R.id.max_text;
            MaterialTextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) {
                break missingId;
            }

            id = R.id.base_text;
            MaterialTextView baseText = ViewBindings.findChildViewById(rootView, id);
            if (baseText == null) {
                break missingId;
            }

            id = R.id.segmented_container;
            SegmentedCardContainer segmentedContainer = ViewBindings.findChildViewById(rootView, id);
            if (segmentedContainer == null) {
                break missingId;
            }

            // This lookup only requires norvavex_card_content to be present as a MaterialCardView;
            // no field is set from it, yet its absence still makes bind throw.
            id = R.id.norvavex_card_content;
            MaterialCardView norvavexCardContent = ViewBindings.findChildViewById(rootView, id);
            if (norvavexCardContent == null) {
                break missingId;
            }

            id = R.id.slider;
            NorvavexSliderView slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            // The divider field is filled from norvavex_details_divider.
            id = R.id.norvavex_details_divider;
            View norvavexDetailsDivider = ViewBindings.findChildViewById(rootView, id);
            if (norvavexDetailsDivider == null) {
                break missingId;
            }

            id = R.id.snow_forecast_chip_layout;
            FlexboxLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
            if (chipLayout == null) {
                break missingId;
            }

            id = R.id.snow_forecast_footer;
            MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast only after all nineteen lookups succeed, so a root that is not a
            // FrameLayout fails with ClassCastException rather than the missing-view error.
            return new ItemSnowBinding((FrameLayout) rootView, button, headerTitle,
                    binding_sectionHeader, card, historyChart, contentLayout, detailsLayout,
                    summaryText, valueText, statsLayout, minText, maxText, baseText,
                    segmentedContainer, slider, norvavexDetailsDivider, chipLayout, footerText);
        }
        // getResourceName gives the package:type/entry form of the ID that triggered the break.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding object exists at this point, so a failed bind never returns a partly filled
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
