/*
 * Exposes an Instant; SortComparator case 3 orders these, second argument first.
 */
package app.search;

import java.time.Instant;

public interface Timestamped {
    Instant getTimestamp();
}
