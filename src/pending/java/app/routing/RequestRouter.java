/*
 * Declares how a request context resolves to a route handler, plus two yes-or-no checks on
 * constraint state.
 */
package app.routing;

import app.work2.RequestContext;
import handlers.RouteHandler;
import state.ConstraintState;

public interface RequestRouter {

    RouteHandler resolve(RequestContext request);

    boolean canHandle(ConstraintState state);

    boolean canDispatch(ConstraintState state);

}
