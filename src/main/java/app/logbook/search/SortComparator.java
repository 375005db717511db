package app.logbook.search;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

import app.activity2.SeasonCellModel;

import app.activity3.Action;
import com.zalmetix.slopes.db.Activity;
import app.activity3.Friend;

import app.rentetix.DayItem;

import app.map.MappingEntry;

import com.zalmetix.slopes.ui.event.EventDetailDatesKt;
import com.zalmetix.slopes.vo.EventDetail;

/**
 * One comparator class whose behaviour is chosen by sortKind. Each kind casts both elements to its
 * own type, so a mismatched list throws ClassCastException. Kinds 4, 6 and 8, whose element
 * types no built file has (or which nothing on the start path sorts with), have no case of their own.
 */
public final class SortComparator implements Comparator {
    public final int sortKind;

    public SortComparator(int i) {
        this.sortKind = i;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.sortKind) {
            case 0:
                // The logbook search's trip results.
                return ComparisonsKt.compareValues(((TripResult) obj).getTrip().getStart(), ((TripResult) obj2).getTrip().getStart());
            case 1:
                // Arguments are swapped, so map entries sort by date key newest first.
                return ComparisonsKt.compareValues((LocalDate) ((Map.Entry) obj2).getKey(), (LocalDate) ((Map.Entry) obj).getKey());
            case 2:
                // Descending by start time, the reverse of kind 0.
                return ComparisonsKt.compareValues(((TripResult) obj2).getTrip().getStart(), ((TripResult) obj).getTrip().getStart());
            case 3:
                return ComparisonsKt.compareValues(((Friend) obj).getName(), ((Friend) obj2).getName());
            case 5:
                return ComparisonsKt.compareValues(((SeasonCellModel) obj2).getStart(), ((SeasonCellModel) obj).getStart());
            case 7:
                return ComparisonsKt.compareValues(((Activity) obj).getStart(), ((Activity) obj2).getStart());
            case 9:
                return ComparisonsKt.compareValues(((DayItem) obj2).getDay(), ((DayItem) obj).getDay());
            case 10:
                EventDetail eventDetail = (EventDetail) obj;
                // Compares events by their end instant, ascending.
                Instant b = EventDetailDatesKt.toInstant(eventDetail, eventDetail.getEndsRaw());
                EventDetail eventDetail2 = (EventDetail) obj2;
                return ComparisonsKt.compareValues(b, EventDetailDatesKt.toInstant(eventDetail2, eventDetail2.getEndsRaw()));
            case 11:
                return ComparisonsKt.compareValues(((MappingEntry) obj2).getCount(), ((MappingEntry) obj).getCount());
            // Any other value, including negatives, falls back to ascending Action start.
            default:
                return ComparisonsKt.compareValues(((Action) obj).getStart(), ((Action) obj2).getStart());
        }
    }
}
