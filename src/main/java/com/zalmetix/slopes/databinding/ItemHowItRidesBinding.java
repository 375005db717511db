/*
 * Binds an already-inflated view tree whose root is a FrameLayout: bind looks up five child views
 * by id and binds a nested weather header through ViewWeatherSectionHeaderBinding.bind. No inflate
 * helpers exist, so callers must inflate the layout first and pass its root to bind. The first
 * lookup that returns null stops the search and throws NullPointerException naming that id's
 * resource. The constructor and all fields, including rootView, are public.
 */
package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.resorts.weather.FirmnessSliderView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemHowItRidesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final MaterialTextView firstText;
    @NonNull
    public final MaterialTextView secondText;
    @NonNull
    public final FirmnessSliderView slider;
    @NonNull
    public final ViewWeatherSectionHeaderBinding weatherHeader;
    @NonNull
    public final FrameLayout rootView;

    /**
     * The parameter order (slider, header, layout, texts) differs from the field order, so
     * positional callers must follow this signature.
     */
    public ItemHowItRidesBinding(@NonNull FrameLayout rootView, @NonNull FirmnessSliderView slider,
        @NonNull ViewWeatherSectionHeaderBinding weatherHeader, @NonNull LinearLayout layout,
        @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText) {
        this.rootView = rootView;
        this.layout = layout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.slider = slider;
        this.weatherHeader = weatherHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHowItRidesBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.contentLayout;
            // contentLayout is only checked for presence and is never stored. A null result still
            // aborts binding with this id.
            LinearLayout contentLayout = LiftMatcher.findChildViewById(view, R.id.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.slider;
            FirmnessSliderView slider = LiftMatcher.findChildViewById(view, R.id.slider);
            if (slider == null) {
                break missingId;
            }

            id = R.id.weatherHeader;
            // This is held as a plain View because it is the root of the included header layout,
            // which is handed to the nested binding next.
            View weatherHeader = LiftMatcher.findChildViewById(view, R.id.weatherHeader);
            if (weatherHeader == null) {
                break missingId;
            }
            // The header is bound before the remaining lookups, so any exception from its bind
            // surfaces before firstTextContainer and the text views are checked.
            ViewWeatherSectionHeaderBinding binding_weatherHeader = ViewWeatherSectionHeaderBinding.bind(weatherHeader);

            id = R.id.firstTextContainer;
            // The field named layout holds firstTextContainer, not contentLayout.
            LinearLayout layout = LiftMatcher.findChildViewById(view, R.id.firstTextContainer);
            if (layout == null) {
                break missingId;
            }

            id = R.id.firstTextView;
            MaterialTextView firstText = LiftMatcher.findChildViewById(view, R.id.firstTextView);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            MaterialTextView secondText = LiftMatcher.findChildViewById(view, R.id.secondTextView);
            if (secondText == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root throws
            // ClassCastException.
            return new ItemHowItRidesBinding((FrameLayout) view, slider, binding_weatherHeader,
                    layout, firstText, secondText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
