package rpc;

import rpcapi.RpcContract;

import com.google.android.gms.internal.measurement.K1_2;

/**
 * Both constructors pass 0 to the base, so every instance starts from the same base state.
 */
public abstract class RpcServiceBase extends K1_2 implements RpcContract {
    public RpcServiceBase() {
        super(0);
    }

    // The argument is ignored; the base is always created with 0.
    public RpcServiceBase(int i) {
        super(0);
    }
}
