/*
 * A value pair of a request time and the FlowSubscriber that handles it, with toString, equals and
 * hashCode derived from both fields.
 */
package app.recording2;

import app.disposables.FlowSubscriber;

import java.time.LocalDateTime;

public final class InProgressRequest {

    public InProgressRequest(LocalDateTime time, FlowSubscriber disposable) {
        super();
        this.time = time;
        this.disposable = disposable;
    }

    public final LocalDateTime time;

    public final FlowSubscriber disposable;

    public final String toString() {
        return "InProgressRequest(time=" + this.time + ", disposable=" + this.disposable + ")";
    }

    public final int hashCode() {
        // Both fields are dereferenced here and in equals, so a null in either throws
        // NullPointerException.
        int result = time.hashCode();
        // The time hash times 31 plus the disposable hash; for example, hashes 2 and 5 give 67.
        result = (result * 31 + disposable.hashCode());
        return result;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InProgressRequest) {
                InProgressRequest pair = (InProgressRequest) other;
                // Equal only when both the time and the disposable are equal by their equals
                // methods.
                if (!this.time.equals(pair.time) || !this.disposable.equals(pair.disposable)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
