package app.db;

import app.cash.sqldelight.ColumnAdapter;

/**
 * The six column adapters of the trail table: names, difficulty, siblings, relations, line and
 * polygon. (The fifteen-adapter holder this file held before is the resort table's group,
 * TripAdapters.)
 */
public final class StatsQueryBundle extends FixedColumnAdapterGroup {

    /**
     * Arguments are positional and several share a type. Swapping two of those still compiles,
     * so order must follow the trail table's columns.
     */
    public StatsQueryBundle(ColumnAdapter<Object, Object> localizedNames, ColumnAdapter<Object, Object> difficulty,
                            ColumnAdapter<Object, Object> siblings, ColumnAdapter<Object, Object> relations,
                            ColumnAdapter<Object, Object> lineString, ColumnAdapter<Object, Object> polygon) {
        super(localizedNames, difficulty, siblings, relations, lineString, polygon);
    }
}
