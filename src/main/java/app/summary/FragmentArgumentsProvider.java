package app.summary;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment;

import app.cancel.ZeroArgFunction;

public final class FragmentArgumentsProvider implements ZeroArgFunction {
  public final int kind;
  public final OverallSummaryFragment fragment;

  public FragmentArgumentsProvider(OverallSummaryFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    // Both kinds do the same thing. They return the fragment's arguments, or throw IllegalStateException naming
    // the fragment when it is null, so callers never receive null.
    switch (this.kind) {
      case 0:
        Fragment fragment = this.fragment;
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
          throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
        return bundle;
      default:
        Fragment fragment2 = this.fragment;
        Bundle bundle2 = fragment2.getArguments();
        if (bundle2 == null) {
          throw new IllegalStateException("Fragment " + fragment2 + " has null arguments");
        }
        return bundle2;
    }
  }
}
