package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.FeatureStatusLabel;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Wraps a card whose only required child is featureStatusLabel.
 */
public final class ViewFeatureStatusCardBinding implements BindingHolder {
    public final View root;

    public final FeatureStatusLabel featureStatusLabel;

    public ViewFeatureStatusCardBinding(View view, FeatureStatusLabel featureStatusLabel) {
        this.root = view;
        this.featureStatusLabel = featureStatusLabel;
    }

    public static ViewFeatureStatusCardBinding bind(View view) {
        int id = R.id.featureStatusLabel;
        FeatureStatusLabel featureStatusLabel = (FeatureStatusLabel) ViewLookup.findChildViewById(view, id);
        if (featureStatusLabel != null) {
            return new ViewFeatureStatusCardBinding(view, featureStatusLabel);
        }
        // Reached only when featureStatusLabel is missing. The message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
