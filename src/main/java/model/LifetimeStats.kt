package model

/** The lifetime totals the logbook's lifetime card shows. */
typealias LifetimeStats = app.activity2.LifetimeCellModel
