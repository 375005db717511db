/*
 * No-argument callback bound to a list fragment and one row, with its action chosen by kind. Kinds
 * 0 and 2 dismiss the row through the swipe helper by id. Kind 1 launches a FilteredQueryLoader
 * for the row inside the view model's current collection. Any other kind launches a SheetLoadJob
 * for the row. Every branch returns Unit, and the launched jobs are not awaited.
 */
package app.library;

import com.zalmetix.slopes.ui.library.LibraryListFragment;
import app.startup.CoroutineLauncher;
import app.cancel.ZeroArgFunction;
import java.util.Set;
import kotlin.Unit;
import reflect.KProperty;
import sets.SetFactory;

public final class LibraryListLambda2 implements ZeroArgFunction {
   public final int kind;
   public final LibraryListFragment fragment;
   public final LibraryListRow item;

   public LibraryListLambda2(LibraryListFragment fragment, LibraryListRow item, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      LibraryListRow item = this.item;
      LibraryListFragment fragment = this.fragment;
      switch (kind) {
         case 0:
            fragment.swipeToDismissHelper.dismissItem(item.id);
            return Unit.INSTANCE;
         case 1: {
            KProperty[] properties = LibraryListFragment.delegatedProperties;
            LibraryListViewModel viewModel = fragment.getViewModel();
            // The loader takes a set of ids, so the single row id is wrapped.
            Set ids = SetFactory.setOf(item.id);
            String collectionId = viewModel.collectionId;
            // When there is no current collection, nothing is launched and this kind does nothing.
            if (collectionId != null) {
               CoroutineLauncher.launch(viewModel.getViewModelScope(), null, null, new FilteredQueryLoader(viewModel, collectionId, ids, null, 1), 3);
            }

            return Unit.INSTANCE;
         }
         case 2:
            fragment.swipeToDismissHelper.dismissItem(item.id);
            return Unit.INSTANCE;
         default: {
            KProperty[] properties = LibraryListFragment.delegatedProperties;
            LibraryListViewModel viewModel = fragment.getViewModel();
            // The job runs in the view model's scope, so it outlives this callback.
            CoroutineLauncher.launch(viewModel.getViewModelScope(), null, null, new SheetLoadJob(item, viewModel, null, 0), 3);
            return Unit.INSTANCE;
         }
      }
   }
}
