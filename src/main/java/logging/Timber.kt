package logging

/** A log destination (Timber's tree): it gets every message logged after it is planted. */
typealias Tree = timber.log.Timber.Tree

/** Timber's forest: where the app plants and uproots its log trees. */
typealias TreeRegistry = timber.log.Timber
