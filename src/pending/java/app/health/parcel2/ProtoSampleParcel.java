/*
 * Parcelable holder for a T0 proto. toProto returns exactly the instance passed to the
 * constructor, and the static CREATOR is a ParcelCreator built with the argument 15.
 */
package app.health.parcel2;

import android.os.Parcelable;
import androidx.health.platform.client.proto.T0;
import app.search.ParcelCreator;
import org.jetbrains.annotations.NotNull;
import parcelable.ParcelableBase;

public final class ProtoSampleParcel extends ParcelableBase {
    @NotNull
    public static final Parcelable.Creator<ProtoSampleParcel> CREATOR = new ParcelCreator(15);
    @NotNull
    public final T0 proto;

    public ProtoSampleParcel(@NotNull T0 proto) {
        this.proto = proto;
    }

    @NotNull
    @Override
    public final androidx.health.platform.client.proto.a_2 toProto() {
        return this.proto;
    }
}
