package app.dispatch
import app.core.GeoUtils
import app.resort.EpoxyModelBuilder
import app.resort.RenriViaCorrectionDialog
import app.resort.ResortUpdateReducer
import app.resorts.PlaceSearchBuilder
import app.resorts.SortCallback
import app.resorts.SortKey
import app.resorts.SortOrder
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import java.util.Comparator

// The rest of KeyComparator.kt: kinds 0, 1, 2, 8, 9, 16, which no file in the tree constructs (its callers use only
// 3, 4, 5, 6, 20) and whose targets are not in the build (EpoxyModelBuilder, SortCallback, PlaceSearchBuilder, ...). Each goes back into the `when` once a caller needs it and its names compile.
// ---- 0
//             0 -> {
//                 val group = target as MaterialButtonToggleGroup
//                 val button = t1 as MaterialButton
//                 val button1 = t2 as MaterialButton
//                 // Buttons are ordered by Q first, then pressed buttons after unpressed ones (false
//                 // sorts before true), then by child index. The final step keeps the order total
//                 // and stable.
//                 val compareTo1 = button.Q.compareTo(button1.Q)
//                 return if (compareTo1 == 0) {
//                     val compareTo2 = button.isPressed.compareTo(button1.isPressed)
//                     if (compareTo2 == 0) Integer.compare(
//                         group.indexOfChild(button),
//                         group.indexOfChild(button1)
//                     ) else compareTo2
//                 } else compareTo1
//             }
// 
// ---- 1
//             1 -> {
//                 val reducer = target as ResortUpdateReducer
//                 val companion = RenriViaCorrectionDialog.companion
//                 return (reducer.invoke(t1, t2) as Number).toInt()
//             }
// 
// ---- 2
//             2 -> {
//                 val gpsTrailGroomingProcessor = target as EpoxyModelBuilder
//                 return (gpsTrailGroomingProcessor.invoke(t1, t2) as Number).toInt()
//             }
// 
// ---- 8
//             8 -> {
//                 val sortCallback = target as SortCallback
//                 return SortOrder.compareWith(sortCallback, t1, t2)
//             }
// 
// ---- 9
//             9 -> {
//                 val placeSearchBuilder =
//                     target as PlaceSearchBuilder
//                 val viewModelLazy = placeSearchBuilder.orderIndex
//                 val comparator = t1 as SortKey
//                 val comparator2 = t2 as SortKey
//                 // A key that is not a PlaceSearchBuilder ranks as 0. A builder whose name is
//                 // missing from the map gives null, which compareValues places before any number.
//                 var i2: Int? = 0
//                 val intValue: Int? =
//                     if (comparator is PlaceSearchBuilder) (viewModelLazy.value as Map<String, Int>)[comparator.name] else i2
//                 if (comparator2 is PlaceSearchBuilder) {
//                     val map = viewModelLazy.value as Map<String, Int>
//                     i2 = map[comparator2.name]
//                 }
//                 return GeoUtils.compareValues(intValue, i2)
//             }
// 
// ---- 16
//             16 -> {
//                 val sortCallback2 = target as SortCallback
//                 return (sortCallback2.invoke(t1, t2) as Number).toInt()
//             }
// 
