// Parked from MultiComparator (app/summary/MultiComparator.kt): kind 1 (KmlStyles.sortKey, which no
// file has), which no file constructs; it now falls to else. (Kind 6 is in MultiComparator.kt.)
//import app.guide.SortComparator
//            1 -> {
//                // Ties in the given comparator fall back to sortKey ascending.
//                val nameCompare = (target as SortComparator).compare(a, b)
//                if (nameCompare == 0) {
//                    compareValues(
//                        (a as KmlStyles).sortKey,
//                        (b as KmlStyles).sortKey
//                    )
//                } else {
//                    nameCompare
//                }
//            }
