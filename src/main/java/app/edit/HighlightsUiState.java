/*
 * Reads flex layout parameters, a saved anchor and a safe-parcel bundle request back from a
 * Parcel, picking the class by the kind fixed at construction. The same kind chooses the branch in
 * both createFromParcel and newArray, so one instance only ever yields one class and arrays of it.
 * The fixed-layout kinds read values one after another with no field ids. The bundle request is
 * read field by field up to an end position.
 */
package app.edit;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.flexlayout.FlexLayoutParams;
import app.flexlayout.FlexRecyclerLayoutParams;
import app.flexlayout.SavedState;
import app.map.parcel.BundleRequest;
import app.safeparcel.CoordinateFactory;

/**
 * The Parcelable creators of the flex layout classes; kind 9 builds FlexLayoutParams, 10
 * FlexRecyclerLayoutParams, 26 BundleRequest (a safe parcel: its bundle is field 1) and any other
 * kind SavedState. Each reads the values in the order the class's writeToParcel writes them.
 */
public final class HighlightsUiState implements Parcelable.Creator {
    /**
     * Set once in the constructor; nothing changes it afterwards.
     */
    private final int kind;

    public HighlightsUiState(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 9: {
                // The 0, 0 size passed here does not survive, because the last two reads replace
                // height and width.
                FlexLayoutParams params = new FlexLayoutParams(0, 0);
                params.order = parcel.readInt();
                params.flexGrow = parcel.readFloat();
                params.flexShrink = parcel.readFloat();
                params.alignSelf = parcel.readInt();
                params.flexBasisPercent = parcel.readFloat();
                params.minWidth = parcel.readInt();
                params.minHeight = parcel.readInt();
                params.maxWidth = parcel.readInt();
                params.maxHeight = parcel.readInt();
                // The boolean travels as one byte, and any nonzero byte reads as true.
                params.wrapBefore = parcel.readByte() != 0;
                params.bottomMargin = parcel.readInt();
                params.leftMargin = parcel.readInt();
                params.rightMargin = parcel.readInt();
                params.topMargin = parcel.readInt();
                params.height = parcel.readInt();
                params.width = parcel.readInt();
                return params;
            }
            case 10: {
                FlexRecyclerLayoutParams params = new FlexRecyclerLayoutParams(0, 0);
                // Unlike kind 9, no order value is read, so the first value in the parcel is
                // flexGrow.
                params.flexGrow = parcel.readFloat();
                params.flexShrink = parcel.readFloat();
                params.alignSelf = parcel.readInt();
                params.flexBasisPercent = parcel.readFloat();
                params.minWidth = parcel.readInt();
                params.minHeight = parcel.readInt();
                params.maxWidth = parcel.readInt();
                params.maxHeight = parcel.readInt();
                params.wrapBefore = parcel.readByte() != 0;
                params.bottomMargin = parcel.readInt();
                params.leftMargin = parcel.readInt();
                params.rightMargin = parcel.readInt();
                params.topMargin = parcel.readInt();
                params.height = parcel.readInt();
                params.width = parcel.readInt();
                return params;
            }
            case 26: {
                // The loop below reads fields until the parcel position reaches this end.
                int end = CoordinateFactory.readObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast keeps the header's low 16 bits as the field id. For example, header
                    // 0x00040001 gives field 1.
                    if ((char) header == 1) {
                        bundle = CoordinateFactory.readBundle(parcel, header);
                    } else {
                        // Skipping unknown fields keeps later fields readable. If field 1 never
                        // appears, the request gets a null bundle.
                        CoordinateFactory.skipUnknownField(parcel, header);
                    }
                }
                CoordinateFactory.finishObjectHeader(parcel, end);
                return new BundleRequest(bundle);
            }
            default: {
                // This branch serves every kind other than 9, 10 and 26.
                SavedState state = new SavedState();
                state.anchorPosition = parcel.readInt();
                state.anchorOffset = parcel.readInt();
                return state;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The same kind mapping as createFromParcel, so the array's element type matches the
        // objects it creates.
        switch (kind) {
            case 9:
                return new FlexLayoutParams[size];
            case 10:
                return new FlexRecyclerLayoutParams[size];
            case 26:
                return new BundleRequest[size];
            default:
                return new SavedState[size];
        }
    }
}
