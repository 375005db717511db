package app.edit

/**
 * The activity's fields as the edit screen changes and saves them (EditActivityViewModel.save):
 * the stored activity's own types (its ids are strings).
 */
typealias EditActivity = com.zalmetix.slopes.data.ActivityEdit

/** One undoable change to the edited timeline (Addition, Deletion, Split, TimeChange, TypeChange). */
typealias TimelineEdit = ParcelableItems

/** The map data of the edited timeline. */
typealias TimelineMapData = app.activity2.MapData
