package app.db;

import app.cash.sqldelight.ColumnAdapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.zalmetix.slopes.vo.FeatureStatus;

import java.io.IOException;

/**
 * The column adapter of the resort table's feature status: the FeatureStatus object as JSON text.
 */
public final class ShapeBuilder implements ColumnAdapter<Object, Object> {
    private final Moshi moshi;
    private JsonAdapter<FeatureStatus> adapter;

    public ShapeBuilder(Moshi moshi) {
        this.moshi = moshi;
    }

    /** Made on first use, so the database can be built before Moshi is asked for the adapter. */
    private JsonAdapter<FeatureStatus> adapter() {
        if (adapter == null) {
            adapter = moshi.adapter(FeatureStatus.class);
        }
        return adapter;
    }

    @Override
    public Object decode(Object databaseValue) {
        try {
            return adapter().fromJson((String) databaseValue);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable feature status: " + databaseValue, e);
        }
    }

    @Override
    public Object encode(Object value) {
        return adapter().toJson((FeatureStatus) value);
    }
}
