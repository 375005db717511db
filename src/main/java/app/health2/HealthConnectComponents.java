/*
 * Gathers static bridges to platform types: a time-range filter cast, an aggregation-type cast,
 * the AND list-format style and the aggregate response class. As a b8.d_2 it also builds its
 * product in g by passing the container straight to AbtRegistrar.a.
 */
package app.health2;

import com.google.firebase.components.ComponentContainer;

import android.app.ForegroundServiceStartNotAllowedException;
import android.health.connect.AggregateRecordsResponse;
import android.health.connect.TimeRangeFilter;
import android.health.connect.datatypes.AggregationType;
import android.icu.text.ListFormatter;

import com.google.firebase.abt.component.AbtRegistrar;

public final class HealthConnectComponents implements b8.d_2 {
    public static TimeRangeFilter asTimeRangeFilter(Object filter) {
        return (TimeRangeFilter) filter;
    }

    public static AggregationType asAggregationType(Object type) {
        return (AggregationType) type;
    }

    public static ListFormatter.Type andListType() {
        return ListFormatter.Type.AND;
    }

    /**
     * Because this is an instanceof test, null yields false and subclasses of the exception yield
     * true.
     */
    public static boolean isForegroundServiceStartNotAllowed(Object throwable) {
        return throwable instanceof ForegroundServiceStartNotAllowedException;
    }

    public static Class aggregateResponseClass() {
        return AggregateRecordsResponse.class;
    }

    @Override
    public Object g(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }
}
