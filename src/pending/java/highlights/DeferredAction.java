/*
 * Zero-argument callback that runs one of two deferred actions, chosen by which constructor built
 * it: a step on a HighlightsFragment or removal of an entry from a FutureEntry. Each path returns
 * Unit.INSTANCE, so Kotlin callers see a Unit function.
 */
package highlights;

import futures.EntryCode;
import futures.FutureEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    /**
     * 0 from the fragment constructor, 1 from the FutureEntry one; invoke treats any non-zero
     * value as the FutureEntry case.
     */
    public final int kind;
    /**
     * Step selector for the fragment case, entry id to remove for the FutureEntry case.
     */
    public final int step;
    public final Object target;

    public DeferredAction(int step, HighlightsFragment target) {
        this.kind = 0;
        this.step = step;
        this.target = target;
    }

    public DeferredAction(FutureEntry target, int step, EntryCode code) {
        this.kind = 1;
        this.target = target;
        this.step = step;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                HighlightsFragment fragment = (HighlightsFragment)this.target;
                switch(this.step) {
                    case 0: {
                        // Each flag is set before advanceSegment so that call already sees the new
                        // state.
                        fragment.isDragging = true;
                        fragment.advanceSegment();
                        return Unit.INSTANCE;
                    }
                    case 1: {
                        fragment.isPaused = true;
                        fragment.advanceSegment();
                        return Unit.INSTANCE;
                    }
                    case 2: {
                        fragment.isFinished = true;
                        fragment.advanceSegment();
                        return Unit.INSTANCE;
                    }
                    default: {
                        // Steps other than 0, 1 and 2 only read the companion and change nothing.
                        FragmentFactory companion = HighlightsFragment.COMPANION;
                        return Unit.INSTANCE;
                    }
                }
            }
            default: {
                FutureEntry futureEntry = (FutureEntry)this.target;
                int id = this.step;
                // Calling getClass on listener throws NullPointerException when it is null, before
                // the removal runs.
                futureEntry.listener.getClass();
                // Removal runs under the entry's monitor, so it is serialized with other code
                // locking the same FutureEntry.
                synchronized(futureEntry) {
                    futureEntry.entries.remove(id);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
