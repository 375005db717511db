/*
 * Parcelable snapshot of an anchor adapter position and its pixel offset. writeToParcel writes the
 * two ints, and CREATOR is built from ModelCreator with 10.
 */
package app.flexbox;

import android.os.Parcel;
import android.os.Parcelable;

import app.logbook.search.ModelCreator;

/**
 * Parcelable anchor position and offset of the layout manager.
 */
public final class SavedState implements Parcelable {

    public int anchorPosition;

    public int anchorOffset;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SavedState{" +
                "mAnchorPosition=" + anchorPosition +
                ", mAnchorOffset=" + anchorOffset +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position is written first, so a reader has to take the two ints in this order.
        dest.writeInt(this.anchorPosition);
        dest.writeInt(this.anchorOffset);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = (Parcelable.Creator) new ModelCreator(10);
}
