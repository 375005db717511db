package app.resort.search

// A candidate field named in an unmatched XML name report: MapSetupFunction kind 2 prints its
// label and the kind of its info.
class ElementEntry(val label: String, val info: Info) {
    fun interface Info {
        fun kind(): Any?
    }
}
