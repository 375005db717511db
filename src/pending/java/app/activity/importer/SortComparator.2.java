// Parked kinds 0-23 and 28 of app.activity.importer.SortComparator (session 10, issue11): no file builds them
// (FeatureInfoView builds 24-27); verbatim, with the imports only they use.
// import android.view.View;
// import app.activity.processing.ActivityLogBuffer;
// import app.location.Location2;
// import app.location.LocationFix;
// import app.map2.MappingEntry;
// import app.map4.ColorName;
// import app.recording3.TimelineSegment;
// import app.util7.CommonUtils;
// import app.view.anim.ViewCompatHelperAlt;
// import app.view.anim.ViewTagStore;
// import collections.CollectionSorter;
// import gpx.TrackPoint2;
// import items.ActivityKey;
// import items.ColumnAdapters3;
// import items.EventExistsMapper;
// import items.HighlightsDialogFragment;
// import items.KeyedItem;
// import items.RankedItem;
// import items.ShareFragment;
// import items.TileCoord;
// import records.KeyedEntry;
// import records.KeyedRecord;
// import kotlin.Pair;
// import java.util.List;
// import java.util.Map;
// import java.util.WeakHashMap;
// import javax.xml.namespace.QName;
// 
//             case 0:
//                 // Orders lists of fixes by the time of each list's first element, not by the list
//                 // as a whole.
//                 return Expression.compareNullable(
//                         ((LocationFix) (Location2) CollectionSorter.first((List) left)).time(),
//                         ((LocationFix) (Location2) CollectionSorter.first((List) right)).time());
//             case 1:
//                 // Cases 1, 2 and 4 order single fixes by time in the same way.
//                 return Expression.compareNullable(((LocationFix) (Location2) left).time(), ((LocationFix) (Location2) right).time());
//             case 2:
//                 return Expression.compareNullable(((LocationFix) (Location2) left).time(), ((LocationFix) (Location2) right).time());
//             case 3:
//                 return Expression.compareNullable(((TrackPoint2) left).time, ((TrackPoint2) right).time);
//             case 4:
//                 return Expression.compareNullable(((LocationFix) (Location2) left).time(), ((LocationFix) (Location2) right).time());
//             case 5:
//                 // Arguments are swapped here, so entries come out with the highest count first.
//                 return Expression.compareNullable(((MappingEntry) right).count, ((MappingEntry) left).count);
//             case 6:
//                 View leftView = (View) left;
//                 View rightView = (View) right;
//                 WeakHashMap tags = ViewTagStore.tags;
//                 // Higher elevation sorts first. For example, 5.0 against 2.0 returns -1. A NaN
//                 // elevation fails both tests and compares as equal to anything.
//                 float leftElevation = ViewCompatHelperAlt.getElevation(leftView);
//                 float rightElevation = ViewCompatHelperAlt.getElevation(rightView);
//                 return leftElevation > rightElevation ? -1 : leftElevation < rightElevation ? 1 : 0;
//             case 7:
//                 Boolean firstFlag = (Boolean) ((Pair) left).getFirst();
//                 firstFlag.booleanValue();
//                 Boolean secondFlag = (Boolean) ((Pair) right).getFirst();
//                 secondFlag.booleanValue();
//                 // Orders pairs by their Boolean first component. The unboxing calls above throw if
//                 // either flag is null.
//                 return Expression.compareNullable(firstFlag, secondFlag);
//             case 8:
//                 return Expression.compareNullable(((QName) left).getLocalPart(), ((QName) right).getLocalPart());
//             case 9:
//                 // Cases 9 and 10 both order map entries by an Integer key.
//                 return Expression.compareNullable((Integer) ((Map.Entry) left).getKey(), (Integer) ((Map.Entry) right).getKey());
//             case 10:
//                 return Expression.compareNullable((Integer) ((Map.Entry) left).getKey(), (Integer) ((Map.Entry) right).getKey());
//             case 11:
//                 return Expression.compareNullable(((KeyedRecord) left).key, ((KeyedRecord) right).key);
//             case 12:
//                 return Expression.compareNullable(((KeyedEntry) left).key, ((KeyedEntry) right).key);
//             case 13:
//                 return Expression.compareNullable(((ColorName) left).name, ((ColorName) right).name);
//             case 14:
//                 // Amenity and Shop cases repeat under several kinds; each pair orders by
//                 // getSortOrder.
//                 return Expression.compareNullable(((Amenity) left).getSortOrder(), ((Amenity) right).getSortOrder());
//             case 15:
//                 return Expression.compareNullable(((KeyedItem) left).key, ((KeyedItem) right).key);
//             case 16:
//                 return Expression.compareNullable(((ColumnAdapters3) left).key, ((ColumnAdapters3) right).key);
//             case 17:
//                 return Expression.compareNullable(((HighlightsDialogFragment) left).key, ((HighlightsDialogFragment) right).key);
//             case 18:
//                 return Expression.compareNullable(((ShareFragment) left).key, ((ShareFragment) right).key);
//             case 19:
//                 return Expression.compareNullable(((TileCoord) left).key, ((TileCoord) right).key);
//             case 20:
//                 return Expression.compareNullable(((EventExistsMapper) left).key, ((EventExistsMapper) right).key);
//             case 21:
//                 return Expression.compareNullable(((RankedItem) left).key, ((RankedItem) right).key);
//             case 22:
//                 return Expression.compareNullable(((ActivityKey) left).key, ((ActivityKey) right).key);
//             case 23:
//                 // Orders segments by their start value.
//                 return Expression.compareNullable(((TimelineSegment) left).start, ((TimelineSegment) right).start);
//             case 28:
//                 // Arguments are swapped, so buffers whose files have the latest creation time come
//                 // first.
//                 return Expression.compareNullable(
//                         CommonUtils.getCreationTime(((ActivityLogBuffer) right).file),
//                         CommonUtils.getCreationTime(((ActivityLogBuffer) left).file));
