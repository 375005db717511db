/*
 * Parcelable pair of anchor position and anchor offset. writeToParcel writes the position, then
 * the offset, as two ints, and the creator must read them in that same order. describeContents
 * reports no special objects.
 */
package app.flexlayout;

import app.edit.HighlightsUiState;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.Strings;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new HighlightsUiState(11);
    public int anchorOffset;
    public int anchorPosition;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SavedState{mAnchorPosition=");
        sb.append(this.anchorPosition);
        sb.append(", mAnchorOffset=");
        return Strings.appendIntAndChar(sb, this.anchorOffset, '}');
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.anchorOffset);
    }
}
