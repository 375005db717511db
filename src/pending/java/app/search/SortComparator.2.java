// Parked (session 10, verbatim) from app/search/SortComparator.java compare: cases 0-5, 10-15 and 18, which no
// importer constructs (built: 6/7 Activity start, 8 SlopesApplication, 9 AppContainer, 16 TripStateAction,
// 17 WorkerFactory's fold ranges; others fall to the default, the season Pair order). Imports they used:
// import app.activity2.RecordingCellModel;
// import app.db.Friend;
// import app.friends.IxdaRiaStat;
// import app.map2.MappingEntry;
// import app.records.PurchasePeriod;
// import com.zalmetix.slopes.vo.OnlineFriend;
// import java.util.Map;
//            case 0: {
//                String str = ((Friend) a).name;
//                String str2 = ((Friend) b).name;
//                // The comparison ignores case, so names that differ only in case compare equal.
//                // Both names must be non-null.
//                return String.CASE_INSENSITIVE_ORDER.compare(str, str2);
//            }
//            case 1:
//                // Passing b before a reverses compareNullable's order. Cases 2, 3, 7, 10 and 19 do
//                // the same.
//                return Expression.compareNullable(((SeasonFilter) b).start, ((SeasonFilter) a).start);
//            case 2:
//                return Expression.compareNullable(((RecordingCellModel) b).start, ((RecordingCellModel) a).start);
//            case 3:
//                return Expression.compareNullable(((Timestamped) b).getTimestamp(), ((Timestamped) a).getTimestamp());
//            case 4: {
//                String str3 = ((PassFilter) a).name;
//                String str4 = ((PassFilter) b).name;
//                return String.CASE_INSENSITIVE_ORDER.compare(str3, str4);
//            }
//            case 5:
//                return Expression.compareNullable(((IxdaRiaStat) a).name, ((IxdaRiaStat) b).name);
//            case 10:
//                // Compares the count inside each entry's value, with a and b swapped.
//                return Expression.compareNullable(((MappingEntry) ((Map.Entry) b).getValue()).count, ((MappingEntry) ((Map.Entry) a).getValue()).count);
//            case 11:
//                // Cases 11 and 12 behave the same: both order PurchasePeriod by declaration order.
//                return Expression.compareNullable(((PurchasePeriod) a).ordinal(), ((PurchasePeriod) b).ordinal());
//            case 12:
//                return Expression.compareNullable(((PurchasePeriod) a).ordinal(), ((PurchasePeriod) b).ordinal());
//            case 13:
//                // Cases 13 and 14 call compareTo directly, so a null first argument or a null key
//                // throws.
//                return ((Comparable) a).compareTo((Comparable) b);
//            case 14: {
//                Comparable key = (Comparable) ((Map.Entry) a).getKey();
//                Comparable key2 = (Comparable) ((Map.Entry) b).getKey();
//                return key.compareTo(key2);
//            }
//            case 15:
//                return Expression.compareNullable(((OnlineFriend) a).name, ((OnlineFriend) b).name);
//            case 18:
//                return Expression.compareNullable(((IxdaRiaStat) a).name, ((IxdaRiaStat) b).name);
