// Parked kinds 3, 6, 11-13 and 15-22 of app.activity.importer.SortComparator (session 10, issue11): no file
// builds them; verbatim, with the imports only they use. Kinds 0-2, 4, 5, 7-10, 14, 23 and 28 stand in
// SortComparator (session 30). Still missing: gpx.TrackPoint2, app.view.anim.ViewTagStore and
// ViewCompatHelperAlt, app.map4.ColorName, and the packages items and records exist nowhere.
// import android.view.View;
// import app.map4.ColorName;
// import app.view.anim.ViewCompatHelperAlt;
// import app.view.anim.ViewTagStore;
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
// import java.util.WeakHashMap;
// 
//             case 3:
//                 return Expression.compareNullable(((TrackPoint2) left).time, ((TrackPoint2) right).time);
//             case 6:
//                 View leftView = (View) left;
//                 View rightView = (View) right;
//                 WeakHashMap tags = ViewTagStore.tags;
//                 // Higher elevation sorts first. For example, 5.0 against 2.0 returns -1. A NaN
//                 // elevation fails both tests and compares as equal to anything.
//                 float leftElevation = ViewCompatHelperAlt.getElevation(leftView);
//                 float rightElevation = ViewCompatHelperAlt.getElevation(rightView);
//                 return leftElevation > rightElevation ? -1 : leftElevation < rightElevation ? 1 : 0;
//             case 11:
//                 return Expression.compareNullable(((KeyedRecord) left).key, ((KeyedRecord) right).key);
//             case 12:
//                 return Expression.compareNullable(((KeyedEntry) left).key, ((KeyedEntry) right).key);
//             case 13:
//                 return Expression.compareNullable(((ColorName) left).name, ((ColorName) right).name);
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
