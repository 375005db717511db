/*
 * Parcelable holder for an S0 proto. toProto hands back the same object it was built with, and the
 * static CREATOR is a ParcelCreator built with the argument 14.
 */
package app.health.parcel2;

import android.os.Parcelable;
import androidx.health.platform.client.proto.S0;
import app.search.ParcelCreator;
import org.jetbrains.annotations.NotNull;
import parcelable.ParcelableBase;

public final class ProtoRecordParcel extends ParcelableBase {
    @NotNull
    public static final Parcelable.Creator<ProtoRecordParcel> CREATOR = new ParcelCreator(14);
    @NotNull
    public final S0 proto;

    public ProtoRecordParcel(@NotNull S0 proto) {
        this.proto = proto;
    }

    @NotNull
    @Override
    public final androidx.health.platform.client.proto.a_2 toProto() {
        return this.proto;
    }
}
