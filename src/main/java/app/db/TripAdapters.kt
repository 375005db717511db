package app.db

import app.cash.sqldelight.ColumnAdapter

/**
 * The fifteen column adapters of the resort table, in its column order: conditions as of, the
 * four condition periods, siblings, trail maps, forecast as of, forecast, difficulty model,
 * bounds, localized names, feature status, closed on and smart reminder points. Arguments are
 * positional and most share a type, so order must follow the column list exactly.
 */
class TripAdapters(
    conditionsAsOf: ColumnAdapter<Any, Any>,
    conditions48Hours: ColumnAdapter<Any, Any>,
    conditions7Days: ColumnAdapter<Any, Any>,
    conditions14Days: ColumnAdapter<Any, Any>,
    conditions30Days: ColumnAdapter<Any, Any>,
    siblings: ColumnAdapter<Any, Any>,
    trailMaps: ColumnAdapter<Any, Any>,
    forecastAsOf: ColumnAdapter<Any, Any>,
    forecast: ColumnAdapter<Any, Any>,
    difficultyModel: ColumnAdapter<Any, Any>,
    bounds: ColumnAdapter<Any, Any>,
    localizedNames: ColumnAdapter<Any, Any>,
    featureStatus: ColumnAdapter<Any, Any>,
    closedOn: ColumnAdapter<Any, Any>,
    smartReminderPoints: ColumnAdapter<Any, Any>,
) : FixedColumnAdapterGroup(
    conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days, conditions30Days, siblings,
    trailMaps, forecastAsOf, forecast, difficultyModel, bounds, localizedNames, featureStatus, closedOn,
    smartReminderPoints,
)
