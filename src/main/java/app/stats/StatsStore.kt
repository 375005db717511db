package app.stats

// The stats store app.account.TripHolder holds; its callers name no member of it.
interface StatsStore
