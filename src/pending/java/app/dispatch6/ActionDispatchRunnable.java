/*
 * Runnable that, when run, passes its stored ServiceException to the owner's handler. The int type
 * is kept, but all three branches do the same thing, so every type value gives the same result.
 * The handler is looked up when the runnable runs, not when it is built.
 */
package app.dispatch6;

import app.error.ServiceException;

public final class ActionDispatchRunnable implements Runnable {
    public final int type;
    public final ContourContinuation owner;
    public final ServiceException item;

    public ActionDispatchRunnable(ContourContinuation contourContinuation, ServiceException serviceException, int i) {
        this.type = i;
        this.owner = contourContinuation;
        this.item = serviceException;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ServiceException item = this.item;
                owner.getHandler().handle(item);
                return;
            case 1:
                ServiceException item2 = this.item;
                owner.getHandler().handle(item2);
                return;
            default:
                ServiceException item3 = this.item;
                owner.getHandler().handle(item3);
                return;
        }
    }
}
