/*
 * Callback for one view action, given a View and two strings.
 */
package app.summary;

import android.view.View;

public interface ViewActionListener {
  void onViewAction(View invisible, String selected, String touchX);
}
