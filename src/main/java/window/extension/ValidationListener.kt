package window.extension

/** The logger the window extension checks are handed (they log through android.util.Log themselves). */
interface ValidationListener
