package app.sync.work

// The sync work provider that app.trip.ui.TripHolder and UpcomingTripHolder hold; they name no member of it.
interface SyncWorkProvider
