/*
 * Routes a dialog button click to the library list's view model: by the kind fixed at
 * construction, it either dispatches a LibraryStateHandler or sets the sort direction. The
 * fragment and kind are stored once, and the view model is fetched afresh from the fragment on
 * every click, so a click always acts on the fragment's current view model.
 */
package app.library;

import android.content.DialogInterface;

import com.zalmetix.slopes.ui.library.LibraryListFragment;

/**
 * One listener class shared by several dialogs. kind picks the action, and the clicked button
 * index is ignored.
 */
public final class LibraryDialogClickListener implements DialogInterface.OnClickListener {
    public final LibraryListFragment fragment;
    public final int kind;

    /**
     * The kind is stored unchecked, so any value other than 0, 1 or 2 is accepted and handled by
     * the default branch.
     */
    public LibraryDialogClickListener(LibraryListFragment libraryListFragment, int i) {
        this.kind = i;
        this.fragment = libraryListFragment;
    }

    /**
     * Each branch makes exactly one view-model call and returns, so one click triggers one action.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                LibraryListFragment libraryListFragment = this.fragment;
                kotlin.reflect.KProperty[] kPropertyArr = LibraryListFragment.$$delegatedProperties;
                LibraryListViewModel viewModel = libraryListFragment.getViewModel();
                // Throws NullPointerException here if getViewModel returned null, before anything
                // is dispatched.
                viewModel.getClass();
                // Kind 0 hands the view model a LibraryStateHandler built with mode 1.
                viewModel.dispatch(new LibraryStateHandler(viewModel, 1));
                return;
            case 1:
                LibraryListFragment libraryListFragment2 = this.fragment;
                kotlin.reflect.KProperty[] kPropertyArr2 = LibraryListFragment.$$delegatedProperties;
                // Kind 1 and every kind above 2 sort descending. Only kind 2 sorts ascending.
                libraryListFragment2.getViewModel().setAscending(false);
                return;
            case 2:
                LibraryListFragment libraryListFragment3 = this.fragment;
                kotlin.reflect.KProperty[] kPropertyArr3 = LibraryListFragment.$$delegatedProperties;
                libraryListFragment3.getViewModel().setAscending(true);
                return;
            // Negative kinds also land here and sort descending.
            default:
                LibraryListFragment libraryListFragment4 = this.fragment;
                kotlin.reflect.KProperty[] kPropertyArr4 = LibraryListFragment.$$delegatedProperties;
                libraryListFragment4.getViewModel().setAscending(false);
                return;
        }
    }
}
