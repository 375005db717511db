package app.maps

/** The offline and paper trail maps the app keeps, as the record screen's menu checks them. */
typealias MapStore = app.offline.OfflineMapsManager
