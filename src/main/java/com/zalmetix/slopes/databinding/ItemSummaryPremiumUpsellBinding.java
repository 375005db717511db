/*
 * Binds a premium upsell card whose root is a MaterialCardView, exposing its upgrade button and
 * message text. bind checks four child IDs in order, including message_icon and message_title,
 * which feed no field. It throws a NullPointerException naming the first one that is missing.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSummaryPremiumUpsellBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialButton upgradeButton;

    @NonNull
    public final MaterialTextView messageText;

    public ItemSummaryPremiumUpsellBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton upgradeButton, @NonNull MaterialTextView messageText) {
        this.rootView = rootView;
        this.upgradeButton = upgradeButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryPremiumUpsellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.upgrade_button;
            MaterialButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            // message_icon sits between upgrade_button and message_text in the order, so with both
            // message_icon and message_text absent the message names message_icon.
            id = R.id.message_icon;
            ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageIcon == null) {
                break missingId;
            }

            id = R.id.message_text;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.message_title;
            MaterialTextView messageTitle = ViewBindings.findChildViewById(rootView, id);
            if (messageTitle == null) {
                break missingId;
            }

            // Only two of the four lookups reach the constructor; the root is cast after all of
            // them succeed.
            return new ItemSummaryPremiumUpsellBinding((MaterialCardView) rootView, upgradeButton,
                    messageText);
        }
        // Reached only through a break; if message_title is missing, the name takes the form
        // "com.zalmetix.slopes:id/message_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
