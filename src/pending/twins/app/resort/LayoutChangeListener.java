/*
 * One-shot layout listener that unregisters on its first callback. It then works on one of two
 * targets, set by which constructor built it. Kind 0 measures the search sheet, as
 * HeightLayoutListener does, after optionally posting a PitchRunnable to the carousel. Kind 1
 * posts a CompareRunsRunnable to the pager with the fragment and the flag. The two constructors
 * take their arguments in different orders and pair that with target, so the casts in
 * onLayoutChange depend on that pairing.
 */
package app.resort;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager2.widget.ViewPager2;

import app.epoxy.carousel.NonSnappingCarousel;
import app.logbook.edit.CompareRunsRunnable;
import app.maps.layers.PitchRunnable;

import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;
    /**
     * A NonSnappingCarousel for kind 0 or a ViewPager2 for kind 1.
     */
    public final ViewGroup that;
    /**
     * A ResortSearchPresenter for kind 0 or a CompareRunsFragment for kind 1.
     */
    public final Object target;
    /**
     * For kind 0, whether the carousel runnable is posted; for kind 1, it is passed on to the
     * posted runnable.
     */
    public final boolean to;

    public LayoutChangeListener(ViewPager2 viewPager2, CompareRunsFragment compareRunsFragment, boolean z) {
        this.kind = 1;
        this.to = z;
        this.that = viewPager2;
        this.target = compareRunsFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                v.removeOnLayoutChangeListener(this);
                // Posted rather than run directly, so it runs after this layout pass; the sheet
                // measurement below happens first.
                if (this.to) {
                    NonSnappingCarousel nonSnappingCarousel = (NonSnappingCarousel) this.that;
                    nonSnappingCarousel.post(new PitchRunnable(nonSnappingCarousel, 5));
                }
                ResortSearchPresenter resortSearchPresenter = (ResortSearchPresenter) this.target;
                resortSearchPresenter.sheetMeasured = true;
                resortSearchPresenter.sheetHeight = v.getHeight();
                ViewParent parent = v.getParent();
                ViewGroup viewGroup;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                } else {
                    viewGroup = null;
                }
                // Uses 0 when the parent is not a ViewGroup.
                resortSearchPresenter.sheetTop = viewGroup != null ? viewGroup.getTop() : 0;
                // Called after the three fields are set.
                resortSearchPresenter.updateSheetHeight();
                return;
            default:
                v.removeOnLayoutChangeListener(this);
                ViewPager2 viewPager2 = (ViewPager2) this.that;
                // Posting defers the work until after the current layout pass ends.
                viewPager2.post(new CompareRunsRunnable(0, viewPager2, (CompareRunsFragment) this.target, this.to));
                return;
        }
    }

    public LayoutChangeListener(boolean z, NonSnappingCarousel nonSnappingCarousel, ResortSearchPresenter resortSearchPresenter) {
        this.kind = 0;
        this.to = z;
        this.that = nonSnappingCarousel;
        this.target = resortSearchPresenter;
    }
}
