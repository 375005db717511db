/*
 * Turns one row of a Cursor2 into an Event by reading thirty columns at fixed positions 0 through
 * 29, running some through converters taken from the ContextHolder. The kind chosen at
 * construction picks which object the row is read inside, through run. The column reads and the
 * Event construction are the same in every branch, so any change to the column layout must be made
 * in all three. Before invoke is called, context.value must hold a ColumnAdapters, because each
 * call casts it and reads four converters from it.
 */
package app.db

import app.cancel.OneArgFunction
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.menu.ColumnAdapters
import app.sql.Cursor2
import app.view.ValueHelpers
import java.time.Instant

/**
 * Used as a OneArgFunction whose argument is a cursor positioned on a row. kind is fixed for the
 * life of the mapper, and invoke compares it only against 0 and 1, so any other value falls to the
 * last branch.
 */
class CursorMapper(
    val context: ContextHolder,
    val kind: Int,
) : OneArgFunction {

    init {
        // Initializes the mapper object used by this kind
        when (kind) {
            1 -> ActivityData
            2 -> LibraryViewModel
            else -> MapperKindDefault
        }
    }

    /**
     * Returns the Event built by the branch that matches kind. The argument must be a Cursor2 or
     * the cast throws ClassCastException, and every branch returns from inside run, so the when
     * never finishes normally.
     */
    override fun invoke(o: Any): Any {
        when(kind) {
            0 -> {
                MapperKindDefault.run {
                    val cursor = o as Cursor2
                    // Column 0 is the id, read through readRequiredString with the label "cursor"
                    // rather than through getString, unlike every other string column.
                    val id = ValueHelpers.readRequiredString(cursor, "cursor", 0)
                    val versionId = cursor.getString(1)
                    val name = cursor.getString(2)
                    // displayName comes from readNextString, which gets the value already read
                    // from column 2 together with column 3. The same pattern links endsAt to
                    // startsAt (columns 4 and 5) and goalDescription to goalLabel (columns 20 and
                    // 21).
                    val displayName = ValueHelpers.readNextString(name, cursor, 3)
                    val startsAt = cursor.getString(4)
                    val endsAt = ValueHelpers.readNextString(startsAt, cursor, 5)
                    // The !! on this and the other boolean columns (6, 13, 18 and 23) makes a SQL
                    // NULL there throw a NullPointerException at read time.
                    val isLocal = cursor.getBoolean(6)!!
                    // context.value is cast on every call, so a ContextHolder whose value is not a
                    // ColumnAdapters fails here, after columns 0 to 6 have already been read.
                    val adapters = this@CursorMapper.context.value as ColumnAdapters
                    // Columns 7, 8 and 9 each go through a different converter of the adapters
                    // object (timeConverter, typeConverter and altConverter). The results are
                    // later cast to Instant, so each converter must yield an Instant for its
                    // column.
                    val lastRefreshDate = ValueHelpers.readDate(cursor, 7, adapters.timeConverter as ValueAdapter)
                    val createdAt = ValueHelpers.readDate(cursor, 8, adapters.typeConverter as ValueAdapter)
                    val updatedAt = ValueHelpers.readDate(cursor, 9, adapters.altConverter as ValueAdapter)
                    val logoUrl = cursor.getString(10)
                    val headerUrl = cursor.getString(11)
                    val websiteUrl = cursor.getString(12)
                    val canShare = cursor.getBoolean(13)!!
                    val eventUrl = cursor.getString(14)
                    val eventType = cursor.getString(15)
                    val sportScope = cursor.getString(16)
                    val equipmentScope = cursor.getString(17)
                    val isLocationSharingEnabled = cursor.getBoolean(18)!!
                    val goal = cursor.getString(19)
                    val goalLabel = cursor.getString(20)
                    val goalDescription = ValueHelpers.readNextString(goalLabel, cursor, 21)
                    // goalDetailText and groupId (column 27) are forced non-null at read time.
                    // name, displayName, startsAt, endsAt, goalLabel and goalDescription are only
                    // checked with !! when passed to Event, so a null in those fails after the
                    // whole row has been read.
                    val goalDetailText = cursor.getString(22)!!
                    val didAchieveGoal = cursor.getBoolean(23)!!
                    val groupName = cursor.getString(24)
                    // groupProgress is passed to Event as read, so this code does not check it for
                    // null.
                    val groupProgress = cursor.getDouble(25)
                    val countConverter = adapters.countConverter as ValueConverters
                    // The raw Long in column 26 must be non-null. countConverter decodes it and
                    // Number.toInt() converts the result, which for a Long keeps only the low 32
                    // bits, so 4_294_967_297 becomes 1.
                    val groupMemberCount = countConverter.decodeValue(cursor.getLong(26)!!)
                    val groupId = cursor.getString(27)!!
                    val groupUrl = cursor.getString(28)
                    val groupImageUrl = cursor.getString(29)
                    // The arguments are positional, so their order must match Event's constructor.
                    // Swapping two String columns such as logoUrl and headerUrl would still
                    // compile and would store the wrong values.
                    return Event(
                        id,
                        versionId,
                        name!!,
                        displayName!!,
                        startsAt!!,
                        endsAt!!,
                        isLocal,
                        lastRefreshDate as Instant,
                        createdAt as Instant,
                        updatedAt as Instant,
                        logoUrl,
                        headerUrl,
                        websiteUrl,
                        canShare,
                        eventUrl,
                        eventType,
                        sportScope,
                        equipmentScope,
                        isLocationSharingEnabled,
                        goal,
                        goalLabel!!,
                        goalDescription!!,
                        goalDetailText,
                        didAchieveGoal,
                        groupName,
                        groupProgress,
                        (groupMemberCount as Number).toInt(),
                        groupId,
                        groupUrl,
                        groupImageUrl
                    )
                }
            }
            // Performs the same reads and builds the same Event as the kind 0 branch, but runs
            // inside ActivityData instead of MapperKindDefault. Any edit to column positions or
            // converters must be repeated here.
            1 -> {
                ActivityData.run {
                    val cursor = o as Cursor2
                    val id = ValueHelpers.readRequiredString(cursor, "cursor", 0)
                    val versionId = cursor.getString(1)
                    val name = cursor.getString(2)
                    val displayName = ValueHelpers.readNextString(name, cursor, 3)
                    val startsAt = cursor.getString(4)
                    val endsAt = ValueHelpers.readNextString(startsAt, cursor, 5)
                    val isLocal = cursor.getBoolean(6)!!
                    val adapters = this@CursorMapper.context.value as ColumnAdapters
                    val lastRefreshDate = ValueHelpers.readDate(cursor, 7, adapters.timeConverter as ValueAdapter)
                    val createdAt = ValueHelpers.readDate(cursor, 8, adapters.typeConverter as ValueAdapter)
                    val updatedAt = ValueHelpers.readDate(cursor, 9, adapters.altConverter as ValueAdapter)
                    val logoUrl = cursor.getString(10)
                    val headerUrl = cursor.getString(11)
                    val websiteUrl = cursor.getString(12)
                    val canShare = cursor.getBoolean(13)!!
                    val eventUrl = cursor.getString(14)
                    val eventType = cursor.getString(15)
                    val sportScope = cursor.getString(16)
                    val equipmentScope = cursor.getString(17)
                    val isLocationSharingEnabled = cursor.getBoolean(18)!!
                    val goal = cursor.getString(19)
                    val goalLabel = cursor.getString(20)
                    val goalDescription = ValueHelpers.readNextString(goalLabel, cursor, 21)
                    val goalDetailText = cursor.getString(22)!!
                    val didAchieveGoal = cursor.getBoolean(23)!!
                    val groupName = cursor.getString(24)
                    val groupProgress = cursor.getDouble(25)
                    val countConverter = adapters.countConverter as ValueConverters
                    val groupMemberCount = countConverter.decodeValue(cursor.getLong(26)!!)
                    val groupId = cursor.getString(27)!!
                    val groupUrl = cursor.getString(28)
                    val groupImageUrl = cursor.getString(29)
                    return Event(
                        id,
                        versionId,
                        name!!,
                        displayName!!,
                        startsAt!!,
                        endsAt!!,
                        isLocal,
                        lastRefreshDate as Instant,
                        createdAt as Instant,
                        updatedAt as Instant,
                        logoUrl,
                        headerUrl,
                        websiteUrl,
                        canShare,
                        eventUrl,
                        eventType,
                        sportScope,
                        equipmentScope,
                        isLocationSharingEnabled,
                        goal,
                        goalLabel!!,
                        goalDescription!!,
                        goalDetailText,
                        didAchieveGoal,
                        groupName,
                        groupProgress,
                        (groupMemberCount as Number).toInt(),
                        groupId,
                        groupUrl,
                        groupImageUrl
                    )
                }
            }
            else -> {
                // Reached for any kind other than 0 or 1. It is identical to the other branches
                // but runs inside LibraryViewModel.
                LibraryViewModel.run {
                    val cursor = o as Cursor2
                    val id = ValueHelpers.readRequiredString(cursor, "cursor", 0)
                    val versionId = cursor.getString(1)
                    val name = cursor.getString(2)
                    val displayName = ValueHelpers.readNextString(name, cursor, 3)
                    val startsAt = cursor.getString(4)
                    val endsAt = ValueHelpers.readNextString(startsAt, cursor, 5)
                    val isLocal = cursor.getBoolean(6)!!
                    val adapters = this@CursorMapper.context.value as ColumnAdapters
                    val lastRefreshDate = ValueHelpers.readDate(cursor, 7, adapters.timeConverter as ValueAdapter)
                    val createdAt = ValueHelpers.readDate(cursor, 8, adapters.typeConverter as ValueAdapter)
                    val updatedAt = ValueHelpers.readDate(cursor, 9, adapters.altConverter as ValueAdapter)
                    val logoUrl = cursor.getString(10)
                    val headerUrl = cursor.getString(11)
                    val websiteUrl = cursor.getString(12)
                    val canShare = cursor.getBoolean(13)!!
                    val eventUrl = cursor.getString(14)
                    val eventType = cursor.getString(15)
                    val sportScope = cursor.getString(16)
                    val equipmentScope = cursor.getString(17)
                    val isLocationSharingEnabled = cursor.getBoolean(18)!!
                    val goal = cursor.getString(19)
                    val goalLabel = cursor.getString(20)
                    val goalDescription = ValueHelpers.readNextString(goalLabel, cursor, 21)
                    val goalDetailText = cursor.getString(22)!!
                    val didAchieveGoal = cursor.getBoolean(23)!!
                    val groupName = cursor.getString(24)
                    val groupProgress = cursor.getDouble(25)
                    val countConverter = adapters.countConverter as ValueConverters
                    val groupMemberCount = countConverter.decodeValue(cursor.getLong(26)!!)
                    val groupId = cursor.getString(27)!!
                    val groupUrl = cursor.getString(28)
                    val groupImageUrl = cursor.getString(29)
                    return Event(
                        id,
                        versionId,
                        name!!,
                        displayName!!,
                        startsAt!!,
                        endsAt!!,
                        isLocal,
                        lastRefreshDate as Instant,
                        createdAt as Instant,
                        updatedAt as Instant,
                        logoUrl,
                        headerUrl,
                        websiteUrl,
                        canShare,
                        eventUrl,
                        eventType,
                        sportScope,
                        equipmentScope,
                        isLocationSharingEnabled,
                        goal,
                        goalLabel!!,
                        goalDescription!!,
                        goalDetailText,
                        didAchieveGoal,
                        groupName,
                        groupProgress,
                        (groupMemberCount as Number).toInt(),
                        groupId,
                        groupUrl,
                        groupImageUrl
                    )
                }
            }
        }
    }
}
