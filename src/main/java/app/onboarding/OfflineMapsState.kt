package app.onboarding

// The dependency holder that account.state.CacheHolder and OfflineMapsHolder hold; they name no member of it.
interface OfflineMapsState
