package app.mapsearch

// The dependency holder that account.state.TrailHolder holds; it names no member of it.
interface AccountComponent
