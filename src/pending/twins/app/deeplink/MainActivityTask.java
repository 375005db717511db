/*
 * Runnable whose mode picks one of three actions on RecordFabController: open the highlight reel,
 * go to the record screen, or navigate using fixed resource ids. Modes 1 and 3 share the record
 * path, and every mode other than 0, 1 and 3 takes the navigation path.
 */
package app.deeplink;

import com.zalmetix.slopes.MainActivity;

import app.callbacks.NavActionById;
import app.highlights.HighlightsManager;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final RecordFabController this$0;

    public MainActivityTask(RecordFabController homeScreen, int mode) {
        this.mode = mode;
        this.this$0 = homeScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                RecordFabController homeScreen = this.this$0;
                MainActivity activity = homeScreen.activity;
                HighlightsManager highlightsManager = homeScreen.highlightsManager;
                if (activity != null) {
                    // The primary highlights entry is preferred, and the fallback opens only when
                    // the primary is unavailable. Neither opens without an activity.
                    if (HighlightsManager.isPrimaryAvailable()) {
                        highlightsManager.openPrimary(activity, "highlight_reel_banner");
                    } else if (highlightsManager.isFallbackAvailable()) {
                        highlightsManager.openFallback(activity, "highlight_reel_banner");
                    }
                }
                return;
            }
            case 1:
            case 3:
                this.this$0.navigateToRecord();
                return;
            default: {
                NavActionById action = new NavActionById(2131361883);
                this.this$0.navigate(2131362822, action, 2131362660);
                return;
            }
        }
    }
}
