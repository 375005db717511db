/*
 * Immutable value pairing a count with a pending flag, compared, hashed and printed by those two
 * fields only.
 */
package app.event2;


public final class Participation {
    public final int count;
    public final boolean pending;

    public Participation(int count, boolean pending) {
        this.count = count;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Participation)) return false;

        Participation that = (Participation) o;

        if (count != that.count) return false;
        return pending == that.pending;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: count 2 with pending true gives 31*2 + 1231 =
        // 1293.
        int r = Integer.hashCode(count);
        r = 31 * r + Boolean.hashCode(pending);
        return r;
    }

    @Override
    public final String toString() {
        return "Participation(count=" + count + ", pending=" + pending + ')';
    }
}
