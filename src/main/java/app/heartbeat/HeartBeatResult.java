/*
 * Value object pairing a user-agent string with the list of dates recorded for it;
 * HeartBeatCallable turns a list of these into the "agent" and "dates" JSON entries. Both fields
 * are final, and equals and hashCode cover both, so two results match only when the agent strings
 * and the date lists are equal.
 */
package app.heartbeat;

import java.util.ArrayList;

public final class HeartBeatResult {
    public final String userAgent;
    public final ArrayList usedDates;

    /**
     * Only userAgent is null-checked; the date list is stored as the same reference that was
     * passed in.
     */
    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        if (userAgent != null) {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
            return;
        }
        throw new NullPointerException("Null userAgent");
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("HeartBeatResult{userAgent=");
        b.append(this.userAgent);
        b.append(", usedDates=");
        b.append(this.usedDates);
        b.append("}");
        return b.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeartBeatResult)) {
            return false;
        }
        HeartBeatResult heartBeatResult = (HeartBeatResult) obj;
        if (!this.userAgent.equals(heartBeatResult.userAgent) || !this.usedDates.equals(heartBeatResult.usedDates)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003, so objects that are equal under
        // equals yield equal hashes.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }
}
