/*
 * Holds the logging tag for input mergers, built with Logger.tagWithPrefix.
 */
package app.work2

import androidx.work.Logger

/**
 * Logging tags
 *
 */
public object InputMergerTags {
  val TAG: String = Logger.tagWithPrefix("InputMerger")
}
