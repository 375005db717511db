/*
 * Bottom sheet callback whose target type and behaviour depend on kind. Kind 0 drives a
 * BottomSheetController, kind 1 a Cancellable, and any other kind a ResortSearchPresenter. When
 * the view is ready, kind 0 updates map padding, kind 1 does nothing, and other kinds update the
 * presenter layout. On a state change, kind 0 tears the controller down when its current sheet
 * hides and otherwise refreshes padding. Kind 1 cancels on hide, and other kinds launch a task on
 * the host's scope.
 */
package app.library;

import android.view.View;
import app.base.SheetHost;
import app.activity.importer.CoroutineTask;
import app.map3.BaseMapEntry;
import app.map3.MapController;
import app.profile.ResortSearchPresenter;
import app.profile.SearchSheetHost;
import collections.Annotations;
import app.startup.CancellableContinuation2;
import app.startup.CoroutineLauncher;
import app.startup.CoroutineScope;
import app.startup.Dispatchers;
import dispatch.EmptyContext;
import scheduling.CoroutineContextHolder;
import sheets.BottomSheetCallback;
import sheets.Cancellable;

public final class ViewActionListener extends BottomSheetCallback {
   public final int kind;
   public final Object target;

   /**
    * The target must match the kind, or the first callback throws ClassCastException.
    */
   public ViewActionListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   private final void onViewIgnored(View view) {
   }

   @Override
   public final void onViewReady(View view) {
      switch (this.kind) {
         case 0:
            ((BottomSheetController) this.target).updateMapPadding(view);
            return;
         case 1:
            break;
         default:
            ((ResortSearchPresenter) this.target).updateLayout(view);
            break;
      }
   }

   @Override
   public final void onStateChanged(View view, int state) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0: {
            BottomSheetController controller = (BottomSheetController) target;
            // 5 is the hidden sheet state
            if (state == 5) {
               // Only the sheet the controller is showing right now is torn down, so the hide of a
               // replaced sheet leaves the newer sheet's state alone.
               if (view.equals(controller.currentView)) {
                  // Back handling and the sheet fields are cleared first, so any later callback
                  // sees no open sheet.
                  controller.backCallback.setEnabled(false);
                  controller.sheetBehavior = null;
                  controller.currentView = null;
                  controller.currentFeatureId = null;
                  controller.savedTop = null;
                  controller.setTracking(false);
                  // ViewRunnable is posted, so it runs after this callback returns.
                  view.post(new ViewRunnable(view, 0));
                  CancellableContinuation2 loadJob = controller.loadJob;
                  // View model jobs are cancelled only when no load job is active, and an active
                  // load is left running.
                  if (loadJob == null || !loadJob.isActive()) {
                     controller.viewModel.cancelJobs();
                  }

                  // Highlighting and the overlay are cleared only when a map controller is
                  // available.
                  MapController mapController = (MapController) controller.mapLayerProvider.invoke();
                  if (mapController != null) {
                     BaseMapEntry entry = (BaseMapEntry) mapController;
                     entry.setHighlightedFeatures(Annotations.emptySet, false);
                     entry.setOverlay(null, null);
                  }

                  // Listeners hear of the close last, after every piece of state above is cleared.
                  controller.visibilityListener.invoke(Boolean.FALSE);
                  controller.closeCallback.invoke();
               }
            } else {
               // Any state other than hidden just re-applies map padding for the sheet's new
               // position.
               controller.updateMapPadding(view);
            }
            return;
         }
         case 1:
            // Only state 5 cancels; every other state is ignored for this kind.
            if (state == 5) {
               ((Cancellable) target).cancel();
            }
            return;
         default: {
            ResortSearchPresenter presenter = (ResortSearchPresenter) target;
            SheetHost host = presenter.host;
            // Without a host, nothing is launched and the state change is dropped.
            if (host != null) {
               CoroutineScope scope = ((SearchSheetHost) host).getScope();
               CoroutineContextHolder context = Dispatchers.main;
               // The task gets the presenter, view and new state and runs in the host's scope.
               CoroutineLauncher.launch(scope, EmptyContext.INSTANCE, null, new CoroutineTask(presenter, view, state, null, 11), 2);
            }
            return;
         }
      }
   }
}
