package app.export2

/** Where an activity's GPS logs (GPS.csv, RawGPS.csv) are read from: its stored archive. */
interface GpsDataSource
