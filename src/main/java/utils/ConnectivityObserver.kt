package utils

/** The connectivity observer (ServiceFactory kind 25) under the name the component casts it to. */
typealias ConnectivityObserver = app.util7.NetworkMonitor
