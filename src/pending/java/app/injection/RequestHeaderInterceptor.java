package app.injection;

import D3.d1_2;

import com.zalmetix.slopes.KeyHelper;

public final class RequestHeaderInterceptor implements app.dispatch4.D_2 {
    public final int kind;

    public RequestHeaderInterceptor(int i) {
        this.kind = i;
    }

    @Override
    public final app.dispatch4.U_2 a(he.g chain) {
        // Only kind 0 adds Authorization; every other value adds the User-Agent header.
        switch (this.kind) {
            case 0:
                // Basic authentication header
                ue.i_2 encodingVariant = ue.i_2.w;
                // The credential is "slopes:" followed by the key, encoded for the Basic scheme.
                String encode = ue.a_2.a(p8.e_2.c("slopes:" + KeyHelper.cottonBureau()).t, ue.a_2.a);
                d1_2 newBuilder = chain.e.a();
                newBuilder.h("Authorization", "Basic ".concat(encode));
                return chain.b(new app.dispatch4.L_2(newBuilder));
            default:
                // App user agent followed by the system one
                d1_2 newBuilder2 = chain.e.a();
                String property = System.getProperty("http.agent");
                // Without a system agent, the header holds just the app prefix and its trailing
                // space.
                if (property == null) {
                    property = "";
                }
                newBuilder2.I("User-Agent", "Slopes/2026.19 build 3662 ".concat(property));
                return chain.b(new app.dispatch4.L_2(newBuilder2));
        }
    }
}
