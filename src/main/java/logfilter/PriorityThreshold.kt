package logfilter

/** The lowest log priority (android.util.Log levels) a tree writes; [tagged] tells whether tags take part in the check. */
class PriorityThreshold(val level: Int, val tagged: Boolean)
