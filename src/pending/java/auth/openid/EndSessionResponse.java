/*
 * Holds an end-session request and the state returned for it. L() packs both into an Intent as a
 * single JSON string extra under the key net.openid.appauth.EndSessionResponse, and p() returns
 * the state.
 */
package auth.openid;

import android.content.Intent;

import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.gms.internal.measurement.g2_2;

import org.json.JSONObject;

public final class EndSessionResponse extends F1_2 {
    public final EndSessionRequest request;
    public final String state;

    public EndSessionResponse(EndSessionRequest request, String state) {
        this.request = request;
        this.state = state;
    }

    @Override
    public final String p() {
        return this.state;
    }

    @Override
    public final Intent L() {
        Intent intent = new Intent();
        JSONObject jSONObject = new JSONObject();
        // The JSON from the request's own toJson goes under "request" and the state under "state",
        // so a single extra holds both.
        g2_2.b0(jSONObject, "request", this.request.toJson());
        g2_2.d0(jSONObject, "state", this.state);
        intent.putExtra("net.openid.appauth.EndSessionResponse", jSONObject.toString());
        return intent;
    }
}
