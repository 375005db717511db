package app.map.sheet;

import app.flow.suspend.SuspendHost;

import androidx.fragment.app.FragmentManager;

// Gives access to a host's child fragment manager and whether it is added.
public interface FragmentHost extends SuspendHost {
  /**
   * Exposed with the child manager so callers can check attachment first.
   */
  boolean isAdded();
  FragmentManager getChildFragmentManager();
}
