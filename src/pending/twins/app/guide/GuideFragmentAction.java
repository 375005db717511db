/*
 * Binds a guide fragment and one recent row to an action picked by a fixed index, so the action
 * can later be run through invoke with no arguments; both branches return Unit.
 */
package app.guide;

import app.db.RecentRow;

import com.zalmetix.slopes.ui.guide.GuideFragment;

import kotlin.Unit;

public final class GuideFragmentAction implements Fb.a_2 {
   /**
    * Set once in the constructor; 0 picks card selection and every other value picks the task
    * launch.
    */
   public final int switchIndex;
   public final GuideFragment this$0;
   public final RecentRow $item;

   public GuideFragmentAction(GuideFragment fragment, RecentRow item, int switchIndex) {
      this.switchIndex = switchIndex;
      this.this$0 = fragment;
      this.$item = item;
   }

   @Override
   public final Object invoke() {
      GuideFragment fragment = this.this$0;
      RecentRow item = this.$item;
      // Index 0 selects the row's card. Any other index launches RecentRowTask on the view model's
      // scope and returns without waiting for it.
      switch (this.switchIndex) {
         case 0:
            // The card group is given only the row's id, not the row itself.
            fragment.cardWrapperGroup.selectId(item.id);
            return Unit.INSTANCE;
         default:
            kotlin.reflect.KProperty[] properties = GuideFragment.properties;
            GuideViewModel viewModel = fragment.getViewModel$app_release();
            // The task receives the row and the view model, not the fragment.
            app.startup.B_2.x(viewModel.getScope(), null, null, new RecentRowTask(item, viewModel, null, 0), 3);
            return Unit.INSTANCE;
      }
   }
}
