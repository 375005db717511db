/*
 * Immutable value that holds one back-gesture sample: the touch position, the progress, the swipe
 * edge and the frame time. equals and hashCode both cover all five fields.
 */
package app.back;

import androidx.datastore.preferences.protobuf.e0_2;

import app.core.Strings;

public final class NavigationEvent {
    public final float progress;
    public final int swipeEdge;
    public final long frameTimeMillis;
    public final float touchX;
    public final float touchY;

    /**
     * Arguments come in a different order from the field declarations: progress comes first and is
     * followed by touchX and touchY, so callers must not pass positions first.
     */
    public NavigationEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NavigationEvent.class != obj.getClass()) {
            return false;
        }
        NavigationEvent navigationEvent = (NavigationEvent) obj;
        return this.touchX == navigationEvent.touchX && this.touchY == navigationEvent.touchY && this.progress == navigationEvent.progress && this.swipeEdge == navigationEvent.swipeEdge && this.frameTimeMillis == navigationEvent.frameTimeMillis;
    }

    @Override
    public final int hashCode() {
        // Chains touchX, then touchY, then progress, then swipeEdge through helper calls that each
        // take 31, and then adds the frame time's hash. It reads the same five fields that equals
        // compares.
        return Long.hashCode(this.frameTimeMillis) + e0_2.b(this.swipeEdge, Strings.hashWithFloat(Strings.hashWithFloat(Float.hashCode(this.touchX) * 31, this.touchY, 31), this.progress, 31), 31);
    }

    @Override
    public final String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }
}
