/*
 * Bundles four integer colour values for a pill widget into an immutable value object with
 * field-by-field equality, a hash and a readable string form. Every field is final and set once in
 * the constructor, so instances never change after creation.
 */
package com.zalmetix.slopes.ui.widget;

import androidx.datastore.preferences.protobuf.e0_2;

public final class PillColors {
    public final int backgroundTintRes;
    public final int iconTintRes;
    public final int textColorRes;
    public final int progressTrackColor;

    public PillColors(int backgroundTintRes, int iconTintRes, int textColorRes, int progressTrackColor) {
        this.backgroundTintRes = backgroundTintRes;
        this.iconTintRes = iconTintRes;
        this.textColorRes = textColorRes;
        this.progressTrackColor = progressTrackColor;
    }

    /**
     * Two instances are equal only when all four ints match; a null or non-PillColors argument
     * fails the instanceof check and gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PillColors)) {
            return false;
        }
        PillColors other = (PillColors) o;
        if (backgroundTintRes != other.backgroundTintRes) {
            return false;
        }
        if (iconTintRes != other.iconTintRes) {
            return false;
        }
        if (textColorRes != other.textColorRes) {
            return false;
        }
        return progressTrackColor == other.progressTrackColor;
    }

    @Override
    public final int hashCode() {
        // The hash starts from backgroundTintRes times 31, folds in the icon and text values
        // through e0_2.b, and adds progressTrackColor last, so it draws on the same four fields
        // that equals compares.
        int hash = Integer.hashCode(backgroundTintRes) * 31;
        int withIcon = e0_2.b(iconTintRes, hash, 31);
        int withText = e0_2.b(textColorRes, withIcon, 31);
        return Integer.hashCode(progressTrackColor) + withText;
    }

    @Override
    public final String toString() {
        return e0_2.w("PillColors(backgroundTintRes=", backgroundTintRes, ", iconTintRes=", iconTintRes, ", textColorRes=")
                .append(textColorRes)
                .append(", progressTrackColor=").append(progressTrackColor).append(")").toString();
    }
}
