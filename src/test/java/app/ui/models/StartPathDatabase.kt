/*
 * Builds a DependencyContainer over the named database file, "slopes.db" unless a name is given,
 * and returns it together with its driver so the caller can close the file. A schema callback with
 * no after-version hooks goes into an open helper with write-ahead logging switched on, and the
 * driver is built on that helper. The column adapter groups are then built and passed to the
 * container positionally. The arguments bind by position alone, so two groups of the same type in
 * swapped places would compile but attach to the wrong tables. Every JSON-backed adapter shares
 * the one moshi that is passed in.
 */
package app.ui.models

import android.app.Application
import app.adapters.Adapters
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.codec.CodecWrapper
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.db.ActivityAdapters
import app.db.ColumnSourceFields
import app.db.EnumConverter
import app.db.FeatureStatusAdapter
import app.db.NamesOrActionsAdapter
import app.db.ShapeBuilder
import app.db.StatsQueryBundle
import app.db.TripAdapters
import app.db.TripleQueryHolder
import app.injection.DatabaseCallback
import app.menu.ColumnAdapters
import app.recording.RecordingCoordinator
import app.recording.RegistryHelper
import app.records.LiftType
import app.shared.CompositeDelegate
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType

/**
 * Opens the app's database the way the start path's ModuleFactory (case 16) does: "slopes.db"
 * through the framework open helper with the schema callback and write-ahead logging, the Android
 * driver, and the tables' column adapters built in the same groups and order. The enum tables are
 * the ones the rows hold.
 */
fun openStartPathDatabase(application: Application, moshi: Moshi, name: String? = "slopes.db"): Pair<DependencyContainer, AndroidSqliteDriver> {
    // The empty array means the callback gets no per-version hooks to run during an upgrade.
    val callback = DatabaseCallback(arrayOf<AfterVersion>())
    val openHelper = Y1.FrameworkSQLiteOpenHelper(application, name, callback, false, false)
    // Write-ahead logging is switched on before the driver opens the database.
    openHelper.setWriteAheadLoggingEnabled(true)
    // The driver built here is the same object returned at the end, and closing it is how callers
    // release the file.
    val driver = J2.AndroidSqliteDriver(openHelper, null, 20)
    // These three instances are shared by several groups below; every other adapter is built new
    // for the one place it is used.
    val valueAdapter4 = ValueAdapter(4)
    val valueAdapter5 = ValueAdapter(5)
    val valueConverter5 = ValueConverters(5)
    // This group holds the converters for the two enums that session rows store, ActionTimeOfDay
    // and ActionType.
    val action = RecordingCoordinator(
        EnumConverter(ActionTimeOfDay.values(), 1), ValueAdapter(3), ValueAdapter(3), ValueConverters(6),
        EnumConverter(ActionType.values(), 1), RegistryHelper(13)
    )
    // Each property converts the enum it is given, whatever its name says; for example,
    // sportTypeAdapter takes EquipmentType and timeOfDayAdapter takes SportType.
    val activity = ColumnSourceFields(0)
    activity.sportTypeAdapter = EnumConverter(EquipmentType.values(), 1)
    activity.hemisphereAdapter = EnumConverter(ActivitySource.values(), 1)
    activity.valueAdapter = ValueAdapter(8)
    activity.secondValueAdapter = ValueAdapter(3)
    activity.thirdValueAdapter = ValueAdapter(3)
    activity.fourthValueAdapter = ValueAdapter(3)
    activity.fifthValueAdapter = ValueAdapter(3)
    activity.valueConverter = ValueConverters(6)
    activity.secondValueConverter = ValueConverters(6)
    activity.snowSurfaceAdapter = EnumConverter(SnowCondition.values(), 0)
    activity.thirdValueConverter = ValueConverters(6)
    activity.timeOfDayAdapter = EnumConverter(SportType.values(), 1)
    // The lift group encodes its JSON columns through the shared moshi.
    val lift = RegistryHelper(12, EnumConverter(LiftType.values(), 1), CodecWrapper(moshi), false)
    // This group is built ahead of the container and passed in near the end of its argument list.
    val resort = TripAdapters(
        ValueAdapter(3), ValueAdapter(6), ValueAdapter(6), ValueAdapter(6), ValueAdapter(6),
        ValueConverters(6), ValueAdapter(7), ValueAdapter(3), ValueConverters(2), ValueAdapter(2), CodecWrapper(moshi),
        NamesOrActionsAdapter(moshi, 0), ShapeBuilder(moshi), ValueAdapter(3), CodecWrapper(moshi)
    )
    // Built ahead like the group above, and passed in later as trip.
    val trip = ActivityAdapters(ValueConverters(6), ValueConverters(7), ValueAdapter(3), ValueAdapter(3), ValueAdapter(8))
    // The argument order here must match the container's parameter order, since nothing is passed
    // by name.
    val container = DependencyContainer(
        driver,
        action,
        activity,
        CompositeDelegate(ValueAdapter(3), ValueAdapter(3), ValueAdapter(3), valueConverter5, 3),
        lift,
        Adapters(15, EnumConverter(RenriViaSource.values(), 1)),
        ActivityAdapters(
            NamesOrActionsAdapter(moshi, 0), EnumConverter(RenriVia.Amenity.values(), 0),
            EnumConverter(RenriVia.Shop.values(), 0), ValueConverters(6), valueAdapter5, 0
        ),
        RecordingCoordinator(
            NamesOrActionsAdapter(moshi, 0), EnumConverter(RenriVia.Building.Type.values(), 1),
            EnumConverter(RenriVia.Amenity.values(), 0), EnumConverter(RenriVia.Shop.values(), 0), ValueConverters(6), valueAdapter5
        ),
        CompositeDelegate(NamesOrActionsAdapter(moshi, 0), EnumConverter(RenriVia.Gate.Type.values(), 1), ValueConverters(6), ValueConverters(6), 4),
        FeatureStatusAdapter(
            NamesOrActionsAdapter(moshi, 0), valueConverter5, EnumConverter(DifficultyModel.LiftType.values(), 1),
            ValueConverters(6), valueAdapter4
        ),
        ActivityAdapters(
            NamesOrActionsAdapter(moshi, 0), EnumConverter(RenriVia.Amenity.values(), 0),
            EnumConverter(RenriVia.Shop.values(), 0), EnumConverter(RenriVia.Node.Type.values(), 1), ValueConverters(6)
        ),
        RegistryHelper(14, NamesOrActionsAdapter(moshi, 0), valueAdapter5, false),
        RegistryHelper(15, ValueConverters(6), valueAdapter4, false),
        CodecWrapper(18, valueAdapter5),
        StatsQueryBundle(
            NamesOrActionsAdapter(moshi, 0), EnumConverter(DifficultyModel.Difficulty.values(), 1), ValueConverters(6),
            ValueConverters(6), valueAdapter4, valueAdapter5
        ),
        ColumnAdapters(NamesOrActionsAdapter(moshi, 0), ValueConverters(6), valueAdapter4, 10, false),
        CompositeDelegate(valueConverter5, ValueConverters(3), valueConverter5, valueAdapter4, 5),
        ColumnAdapters(EnumConverter(RenriVia.Zone.Type.values(), 1), ValueConverters(6), valueAdapter5, 11, false),
        CompositeDelegate(ValueAdapter(3), ValueAdapter(3), ValueAdapter(3), NamesOrActionsAdapter(moshi, 1), 6),
        CodecWrapper(19, ValueAdapter(3)),
        resort,
        Adapters(16, ValueAdapter(3)),
        ColumnAdapters(EnumConverter(SeasonType.values(), 1), ValueConverters(4), ValueConverters(4), 12, false),
        trip,
        TripleQueryHolder(ValueAdapter(3), ValueAdapter(3), ValueAdapter(3)),
        TripleQueryHolder(ValueAdapter(3), ValueAdapter(3), ValueAdapter(3)),
    )
    // The caller owns the driver and must close it.
    return container to driver
}
