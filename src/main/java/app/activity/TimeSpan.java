/*
 * Parcelable base for a span of time in milliseconds; subclasses give its start, end, optional
 * paused time, a copy and a copy with new bounds.
 */
package app.activity;

import android.os.Parcelable;

public abstract class TimeSpan implements Parcelable
{
    public final long getDurationMillis()
    {
        // End minus start, so 1000 to 4500 gives 3500; paused time is not subtracted, and an end
        // before the start gives a negative result.
        return this.getEndMillis() - this.getStartMillis();
    }
    
    public abstract TimeSpan copy();
    
    public abstract long getEndMillis();
    
    public abstract Long getPausedMillis();
    
    public abstract long getStartMillis();
    
    public abstract TimeSpan withBounds(long p0, long p1);
    
}
