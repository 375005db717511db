// Parked from MultiComparator (app/summary/MultiComparator.kt): kinds 1 (KmlStyles.sortKey) and 6
// (OfflineMapManager.resortNamer, private there), which no file constructs; they now fall to else.
//import app.guide.SortComparator
//import app.offline.OfflineMapManager
//import app.records.OfflineMapWithResort
//import app.stats2.getLocalizedName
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
//            6 -> {
//                target as OfflineMapManager
//                val nameA: String? =
//                    (a as OfflineMapWithResort).resort?.getLocalizedName(target.resortNamer)
//                val nameB: String? =
//                    (b as OfflineMapWithResort).resort?.getLocalizedName(target.resortNamer)
//                // compareValues puts null names first, such as a map without a resort.
//                compareValues(nameA, nameB)
//            }
