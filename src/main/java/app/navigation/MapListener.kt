package app.navigation

// The listener a ListenerSubscription holds weakly; its callers name no member of it.
interface MapListener
