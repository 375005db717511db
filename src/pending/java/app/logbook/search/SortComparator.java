package app.logbook.search;

import com.zalmetix.slopes.vo.EventDetail;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

import app.activity2.SeasonCellModel;

import app.activity3.Action;
import com.zalmetix.slopes.db.Activity;
import app.activity3.Friend;

import app.rentetix.DayItem;

import app.map.MappingEntry;

import app.ordering.CompareUtils;

import app.stats.CountryDays;

import app.util.ToStringHelper;

/**
 * One comparator class whose behaviour is chosen by sortKind. Each kind casts both elements to its
 * own type, so a mismatched list throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int sortKind;

    public SortComparator(int i) {
        this.sortKind = i;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.sortKind) {
            case 0:
                return CompareUtils.compareValues(((ActivityDatabase) obj).entry.startTime, ((ActivityDatabase) obj2).entry.startTime);
            case 1:
                // Arguments are swapped, so map entries sort by date key newest first.
                return CompareUtils.compareValues((LocalDate) ((Map.Entry) obj2).getKey(), (LocalDate) ((Map.Entry) obj).getKey());
            case 2:
                // Descending by start time, the reverse of kind 0.
                return CompareUtils.compareValues(((ActivityDatabase) obj2).entry.startTime, ((ActivityDatabase) obj).entry.startTime);
            case 3:
                return CompareUtils.compareValues(((Friend) obj).name, ((Friend) obj2).name);
            case 4:
                return CompareUtils.compareValues(((ShareState) obj).name, ((ShareState) obj2).name);
            case 5:
                return CompareUtils.compareValues(((SeasonCellModel) obj2).start, ((SeasonCellModel) obj).start);
            case 6:
                // This kind never compares anything; it always throws, built from the first
                // element.
                throw ToStringHelper.castFailure(obj);
            case 7:
                return CompareUtils.compareValues(((Activity) obj).start, ((Activity) obj2).start);
            case 8:
                // Descending by days, so countries with the most days come first.
                return CompareUtils.compareValues(((CountryDays) obj2).days, ((CountryDays) obj).days);
            case 9:
                return CompareUtils.compareValues(((DayItem) obj2).day, ((DayItem) obj).day);
            case 10:
                EventDetail eventDetail = (EventDetail) obj;
                // Compares events by their end instant, ascending.
                Instant b = eventDetail.toInstant(eventDetail.endsRaw);
                EventDetail eventDetail2 = (EventDetail) obj2;
                return CompareUtils.compareValues(b, eventDetail2.toInstant(eventDetail2.endsRaw));
            case 11:
                return CompareUtils.compareValues(((MappingEntry) obj2).count, ((MappingEntry) obj).count);
            // Any other value, including negatives, falls back to ascending Action start.
            default:
                return CompareUtils.compareValues(((Action) obj).start, ((Action) obj2).start);
        }
    }
}
