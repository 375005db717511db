/*
 * Orders many kinds of values under one Comparator, picking the field to compare by kind. Every
 * branch casts both arguments and hands the extracted pair to Expression.compareNullable. The
 * types compared are location fix times, counts, Boolean flags, XML local names, integer map keys,
 * sort orders, segment and action starts, and file creation times.
 */
package app.activity.importer;


import app.activity.processing.ActivityLogBuffer;
import app.db.Action;
import app.location.Location2;
import app.location.LocationFix;
import app.map2.MappingEntry;
import app.recording3.TimelineSegment;
import app.resort.model.Amenity;
import app.resort.model.Shop;
import app.style.expression.Expression;
import app.util7.CommonUtils;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;


public final class SortComparator implements Comparator {
    /**
     * Fixed at construction; unlisted kinds fall through to the Action case (kinds 3, 6, 11-13 and
     * 15-22, which no file builds).
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    /**
     * A mismatched element type throws ClassCastException from the casts before compareNullable is
     * called.
     */
    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // Compares two lists by the time of their first fix only. CollectionsKt.first
                // throws NoSuchElementException on an empty list.
                return Expression.compareNullable(
                        ((LocationFix) (Location2) CollectionsKt.first((List) left)).time(),
                        ((LocationFix) (Location2) CollectionsKt.first((List) right)).time());
            case 1:
                return Expression.compareNullable(((LocationFix) (Location2) left).time(), ((LocationFix) (Location2) right).time());
            case 2:
                return Expression.compareNullable(((LocationFix) (Location2) left).time(), ((LocationFix) (Location2) right).time());
            case 4:
                return Expression.compareNullable(((LocationFix) (Location2) left).time(), ((LocationFix) (Location2) right).time());
            case 5:
                // Passes right before left, the reverse of the other kinds, so entries come out in
                // the opposite order by count.
                return Expression.compareNullable(((MappingEntry) right).getCount(), ((MappingEntry) left).getCount());
            case 7:
                // The booleanValue calls unbox each flag, so a null first element throws
                // NullPointerException before any comparison.
                Boolean firstFlag = (Boolean) ((Pair) left).getFirst();
                firstFlag.booleanValue();
                Boolean secondFlag = (Boolean) ((Pair) right).getFirst();
                secondFlag.booleanValue();
                return Expression.compareNullable(firstFlag, secondFlag);
            case 8:
                // Uses only the local part, so names that differ only in namespace compare as
                // equal.
                return Expression.compareNullable(((QName) left).getLocalPart(), ((QName) right).getLocalPart());
            case 9:
                return Expression.compareNullable((Integer) ((Map.Entry) left).getKey(), (Integer) ((Map.Entry) right).getKey());
            case 10:
                return Expression.compareNullable((Integer) ((Map.Entry) left).getKey(), (Integer) ((Map.Entry) right).getKey());
            case 14:
                return Expression.compareNullable(((Amenity) left).getSortOrder(), ((Amenity) right).getSortOrder());
            case 23:
                return Expression.compareNullable(((TimelineSegment) left).getStart(), ((TimelineSegment) right).getStart());
            case 28:
                // Swaps left and right like kind 5, so buffers sort in the reverse order of their
                // files' creation times.
                return Expression.compareNullable(
                        CommonUtils.getCreationTime(((ActivityLogBuffer) right).getFile()),
                        CommonUtils.getCreationTime(((ActivityLogBuffer) left).getFile()));
            case 24:
                return Expression.compareNullable(((Amenity) left).getSortOrder(), ((Amenity) right).getSortOrder());
            case 25:
                return Expression.compareNullable(((Shop) left).getSortOrder(), ((Shop) right).getSortOrder());
            case 26:
                return Expression.compareNullable(((Amenity) left).getSortOrder(), ((Amenity) right).getSortOrder());
            case 27:
                return Expression.compareNullable(((Shop) left).getSortOrder(), ((Shop) right).getSortOrder());
            default:
                // Every kind without its own case compares Action starts, so those kinds need
                // Action elements.
                return Expression.compareNullable(((Action) left).getStart(), ((Action) right).getStart());
        }
    }
}
