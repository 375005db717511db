/*
 * A zero-argument callback whose kind selects the behaviour. Kinds 0 and 1 treat worldManager as a
 * MapHostPresenter and clear its trackDirty flag, but only when value still equals its
 * moveCounter. Any other kind treats worldManager as a HighlightsDialogFragment and marks the item
 * that value numbers as ready. Every branch returns Unit.
 */
package app.map3;

import app.cancel.ZeroArgFunction;
import highlights.HighlightsDialogFragment;
import app.highlights.SharePreviewFactory;

import kotlin.Unit;

public final class ActionSource implements ZeroArgFunction {
    public final int kind;
    public final int value;
    public final Object worldManager;

    /**
     * The argument order differs from the field order: the first int becomes value and the last
     * becomes kind.
     */
    public ActionSource(int i, Object obj, int i2) {
        this.kind = i2;
        this.value = i;
        this.worldManager = obj;
    }

    @Override // app.cancel.ZeroArgFunction
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.worldManager;
        int i2 = this.value;
        switch (i) {
            case 0:
                // When value no longer matches moveCounter, for example 3 against 4, trackDirty is
                // left as it is.
                if (i2 == ((MapHostPresenter) obj).moveCounter) {
                    ((MapHostPresenter) obj).trackDirty = false;
                }
                return Unit.INSTANCE;
            case 1:
                if (i2 == ((MapHostPresenter) obj).moveCounter) {
                    ((MapHostPresenter) obj).trackDirty = false;
                }
                return Unit.INSTANCE;
            default:
                // The cast means that an object of another type reaching this branch throws
                // ClassCastException.
                HighlightsDialogFragment highlightsDialogFragment = (HighlightsDialogFragment) obj;
                // A value of 0, 1 or 2 sets the first, second or third ready flag and refreshes
                // the dialog's content; any other value sets no flag.
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            SharePreviewFactory sharePreviewFactory = HighlightsDialogFragment.sharePreviewFactory;
                        } else {
                            highlightsDialogFragment.thirdItemReady = true;
                            highlightsDialogFragment.refreshContent();
                        }
                    } else {
                        highlightsDialogFragment.secondItemReady = true;
                        highlightsDialogFragment.refreshContent();
                    }
                } else {
                    highlightsDialogFragment.firstItemReady = true;
                    highlightsDialogFragment.refreshContent();
                }
                return Unit.INSTANCE;
        }
    }
}
