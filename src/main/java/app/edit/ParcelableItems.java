package app.edit;

import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable base whose subclasses expose their contents as a raw List.
 */
public abstract class ParcelableItems implements Parcelable {
    public abstract List getItems();
}
