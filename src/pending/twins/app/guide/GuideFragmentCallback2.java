/*
 * Supplies one of three values from a GuideFragment, chosen by switchIndex: index 0 calls B0 on
 * the fragment's recycler view and returns Unit, index 1 returns the binding's root layout, and
 * any other index returns getMapHostEntry().
 */
package app.guide;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding;
import com.zalmetix.slopes.ui.guide.GuideFragment;

import kotlin.Unit;

public final class GuideFragmentCallback2 implements Fb.a_2 {
   public final int switchIndex;
   public final GuideFragment this$0;

   public GuideFragmentCallback2(GuideFragment fragment, int switchIndex) {
      this.switchIndex = switchIndex;
      this.this$0 = fragment;
   }

   @Override
   public final Object invoke() {
      GuideFragment fragment = this.this$0;
      switch (this.switchIndex) {
         case 0: {
            kotlin.reflect.KProperty[] properties = GuideFragment.properties;
            EpoxyRecyclerView recyclerView = fragment.getRecyclerView();
            // When the recycler view is null nothing is called, but Unit is still returned.
            if (recyclerView != null) {
               recyclerView.B0();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            kotlin.reflect.KProperty[] properties = GuideFragment.properties;
            // binding is cast without a type check, so it must be null or a
            // FragmentMapWithBottomSheetRecyclerViewBinding.
            FragmentMapWithBottomSheetRecyclerViewBinding binding = (FragmentMapWithBottomSheetRecyclerViewBinding)fragment.binding;
            CoordinatorLayout layout = null;
            CoordinatorLayout rootLayout;
            if (binding != null) {
               rootLayout = binding.rootLayout;
            } else {
               rootLayout = null;
            }

            // layout is always null, so this yields the root layout, or null when there is no
            // binding.
            return rootLayout != null ? rootLayout : layout;
         }
         default: {
            kotlin.reflect.KProperty[] properties = GuideFragment.properties;
            return fragment.getMapHostEntry();
         }
      }
   }
}
