/*
 * Builds each Request from a new RequestAdapter for the given type, the handler, and one static
 * MultiRoleHandler shared by all requests.
 */
package requests;

import adapters.RequestAdapter;
import app.beacon2.MultiRoleHandler;
import builders.Request;

public abstract class RequestFactory {
    public static Request createRequest(int type, RequestHandler handler) {
        RequestAdapter adapter = new RequestAdapter(type);
        return new Request(adapter, handler, defaultScheduler);
    }

    public static final MultiRoleHandler defaultScheduler = new MultiRoleHandler(28);
}
