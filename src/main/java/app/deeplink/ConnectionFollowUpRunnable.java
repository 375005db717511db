/*
 * Deferred navigation step for the record-button controller, with the target chosen by the int
 * type given at construction. Type 0 shows a highlight reel for the year or else for the season,
 * tagged with the same source string. Types 1 and 3 both open the record screen, type 2 opens the
 * logbook, and any other value goes to onboarding. The controller's fields are read only when the
 * step runs.
 */
package app.deeplink;

import app.highlights2.HighlightsManager;
import app.lambda.SimpleNavAction;

import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.R;

public final class ConnectionFollowUpRunnable implements Runnable {
    public final int type;
    public final RecordFabController controller;

    public ConnectionFollowUpRunnable(RecordFabController recordFabController, int i) {
        this.type = i;
        this.controller = recordFabController;
    }

    @Override
    public final void run() {
        int i = this.type;
        RecordFabController recordFabController = this.controller;
        switch (i) {
            case 0:
                MainActivity mainActivity = recordFabController.activity;
                HighlightsManager highlightsManager = recordFabController.resortApi;
                // With no attached activity nothing is shown. The year window is checked first, so
                // when both windows are open the year reel wins and the season check never runs.
                if (mainActivity != null) {
                    if (HighlightsManager.Companion.getYearWindow(java.time.LocalDate.now()).isInWindow()) {
                        highlightsManager.showYear(mainActivity, "highlight_reel_banner");
                        return;
                    } else {
                        if (highlightsManager.isInSeasonWindow()) {
                            highlightsManager.showSeason(mainActivity, "highlight_reel_banner");
                            return;
                        }
                        return;
                    }
                }
                return;
            case 1:
                recordFabController.navigateToRecord();
                return;
            case 2:
                recordFabController.navigateWithDirections(R.id.navigation_logbook, new SimpleNavAction(R.id.action_global_nav_to_logbook), R.id.logbookFragment, false);
                return;
            case 3:
                recordFabController.navigateToRecord();
                return;
            default:
                recordFabController.navigateToOnboarding();
                return;
        }
    }
}
