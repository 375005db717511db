/*
 * Extends SortComparator with `rest`, which compares the pair o1 and o2 according to kind, casting
 * both to the type that kind expects and comparing one key, so a sort given elements of another
 * type fails with ClassCastException. Most kinds call Comparisons.compareNullable with o1 first,
 * for ascending order. Kinds 0 and 19 pass o2 first and so sort descending, 15 subtracts x
 * coordinates, and 28 orders views by z on its own. Every kind without a branch, including 11, 12,
 * 16 and 18, compares Map.Entry keys as nullable Ints.
 */
package app.core2

import android.view.View

import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.vo.ResortDatum

import compare.Comparisons
import convert.Converters
import grid.GridCell
import listing.ListingEntry
import names.NamedEntry
import positions.PositionedItem
import records.OrderedRecord
import records.RankedRecord
import scoring.ScoredItem
import sortables.SortableGroup
import sortables.SortableOption
import timed.TimedEntry
import timed.ValueEntry
import timeline.BaseTimelineEntry
import viewstate.ViewDepth
import viewstate.ViewRegistry

import java.time.Instant
import java.util.Locale

// The rest of app.core2.SortComparator: the branches of `return when (kind) {` no file in the tree
// constructs (the calls use 11, 12, 16; kind 8's one caller is parked in app/core/TaskResultHolder.2.kt)
// and the members only they use. Kind 18 stands in SortComparator (session 30). Still missing: the
// packages compare, convert, grid, listing, positions, records, scoring, sortables, timed, timeline
// and viewstate exist nowhere, and SegmentOverride and ResortDatum have no `order`.

private fun SortComparator.rest(): Any? {
        return when (kind) {
            8 -> Comparisons.compareNullable((o1 as ListingEntry).position, (o2 as ListingEntry).position)
            // o2 is passed first, so higher scores sort earlier.
            0 -> Comparisons.compareNullable((o2 as ScoredItem).score, (o1 as ScoredItem).score)
            1 -> Comparisons.compareNullable((o1 as RankedRecord).rank, (o2 as RankedRecord).rank)
            2 -> Comparisons.compareNullable((o1 as PositionedItem).position, (o2 as PositionedItem).position)
            // Kinds 3, 4, 6, 7 and 9 share this same orderKey comparison and differ only in the
            // kind id callers pass.
            3 -> Comparisons.compareNullable((o1 as BaseTimelineEntry).orderKey(), (o2 as BaseTimelineEntry).orderKey())
            4 -> Comparisons.compareNullable((o1 as BaseTimelineEntry).orderKey(), (o2 as BaseTimelineEntry).orderKey())
            // Lists compare by their first element's orderKey; an empty list throws
            // NoSuchElementException from first().
            5 -> Comparisons.compareNullable(
                ((o1 as List<*>).first() as BaseTimelineEntry).orderKey(),
                ((o2 as List<*>).first() as BaseTimelineEntry).orderKey()
            )
            6 -> Comparisons.compareNullable((o1 as BaseTimelineEntry).orderKey(), (o2 as BaseTimelineEntry).orderKey())
            7 -> Comparisons.compareNullable((o1 as BaseTimelineEntry).orderKey(), (o2 as BaseTimelineEntry).orderKey())
            9 -> Comparisons.compareNullable((o1 as BaseTimelineEntry).orderKey(), (o2 as BaseTimelineEntry).orderKey())
            10 -> Comparisons.compareNullable((o1 as SortableOption).getSortOrder(), (o2 as SortableOption).getSortOrder())
            13 -> Comparisons.compareNullable((o1 as SortableOption).getSortOrder(), (o2 as SortableOption).getSortOrder())
            14 -> Comparisons.compareNullable((o1 as SortableGroup).getSortOrder(), (o2 as SortableGroup).getSortOrder())
            15 -> {
                val first = o1 as GridCell
                val second = o2 as GridCell
                // Returns the raw difference of x: x 3 against x 7 gives -4, so the cell with the
                // smaller x comes first.
                first.x - second.x
            }
            17 -> {
                // Entries without a timestamp sort last.
                val instant = ((o1 as Pair<*, *>).first as TimedEntry).timestamp()
                // Instant.MAX is substituted on both sides, so two entries that both lack a
                // timestamp compare equal.
                val first = instant ?: Instant.MAX
                val other = ((o2 as Pair<*, *>).first as TimedEntry).timestamp()
                Comparisons.compareNullable(first, other ?: Instant.MAX)
            }
            // The arguments are swapped, so larger sortKey values come first.
            19 -> Comparisons.compareNullable(
                Converters.sortKey((o2 as ValueEntry).value),
                Converters.sortKey((o1 as ValueEntry).value)
            )
            20 -> Comparisons.compareNullable((o1 as RankedRecord).rank, (o2 as RankedRecord).rank)
            21 -> Comparisons.compareNullable((o1 as RankedRecord).rank, (o2 as RankedRecord).rank)
            22 -> Comparisons.compareNullable((o1 as RankedRecord).rank, (o2 as RankedRecord).rank)
            23 -> Comparisons.compareNullable((o1 as SegmentOverride).order, (o2 as SegmentOverride).order)
            24 -> Comparisons.compareNullable((o1 as TimedEntry).timestamp(), (o2 as TimedEntry).timestamp())
            25 -> Comparisons.compareNullable((o1 as TimedEntry).timestamp(), (o2 as TimedEntry).timestamp())
            26 -> Comparisons.compareNullable((o1 as OrderedRecord).order, (o2 as OrderedRecord).order)
            27 -> Comparisons.compareNullable((o1 as ResortDatum).order, (o2 as ResortDatum).order)
            28 -> {
                // Higher z first.
                val view = o1 as View
                val other = o2 as View
                val viewMap = ViewRegistry.viewMap
                val z1 = ViewDepth.getZ(view)
                val z2 = ViewDepth.getZ(other)
                // z 5 against z 2 gives -1, which puts the view with z 5 first; equal z values
                // give 0.
                if (z1 > z2) -1 else if (z1 < z2) 1 else 0
            }
            else -> Comparisons.compareNullable(
                (o1 as Map.Entry<*, *>).key as Int?,
                (o2 as Map.Entry<*, *>).key as Int?
            )
        }
}
