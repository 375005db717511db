/*
 * Each instance holds one button and a fixed mode. The start and end callbacks switch on that
 * mode, and the cancel and repeat callbacks do nothing.
 */
package app.map.sheet;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;

// Mode 0 shows the button when the animation starts; any other mode hides it when it ends.
public final class ButtonFadeListener implements Animator.AnimatorListener {
  public final int mode;
  public final Button button;

  public ButtonFadeListener(Button button, int mode) {
    this.mode = mode;
    this.button = button;
  }

  private void ignoreShowCancel(Animator animation) {}

  private void ignoreHideCancel(Animator animation) {}

  private void ignoreShowRepeat(Animator animation) {}

  private void ignoreHideRepeat(Animator animation) {}

  private void ignoreShowEnd(Animator animation) {}

  private void ignoreHideStart(Animator animation) {}

  @Override
  public void onAnimationStart(Animator animation) {
    switch (mode) {
      case 0:
        this.button.setVisibility(View.VISIBLE);
        return;
      default:
        return;
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    switch (mode) {
      case 0:
        break;
      default:
        // INVISIBLE keeps the button's layout space, unlike GONE, so hiding it does not shift
        // neighbouring views.
        this.button.setVisibility(View.INVISIBLE);
        break;
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
