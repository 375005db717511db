package beacon

/** The support SDK's logging switch, under the name the push and start-up handlers use. */
typealias DebugFlags = DebugConfig
