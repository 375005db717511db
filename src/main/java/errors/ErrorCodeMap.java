/*
 * Maps FIDO2 ErrorCode constants to ErrorInfo values in one LinkedHashMap built at class load,
 * keeping the listed order for iteration. A code not listed here has no entry, so get returns null
 * for it, and callers must handle that.
 */
package errors;

import com.google.android.gms.fido.fido2.api.common.ErrorCode;

import java.util.LinkedHashMap;

import errorinfo.ErrorInfo;

import kotlin.Pair;

import collections.MapBuilder;

public abstract class ErrorCodeMap {
    /**
     * UNKNOWN_ERR is listed first, so it comes first when the map is iterated.
     */
    public static final LinkedHashMap errorsByCode = MapBuilder.linkedMapOf(new Pair[]{
        new Pair(ErrorCode.UNKNOWN_ERR, new ErrorInfo(26)),
        new Pair(ErrorCode.ABORT_ERR, new ErrorInfo(0)),
        new Pair(ErrorCode.ATTESTATION_NOT_PRIVATE_ERR, new ErrorInfo(16)),
        new Pair(ErrorCode.CONSTRAINT_ERR, new ErrorInfo(1)),
        new Pair(ErrorCode.DATA_ERR, new ErrorInfo(3)),
        new Pair(ErrorCode.INVALID_STATE_ERR, new ErrorInfo(10)),
        new Pair(ErrorCode.ENCODING_ERR, new ErrorInfo(4)),
        new Pair(ErrorCode.NETWORK_ERR, new ErrorInfo(12)),
        new Pair(ErrorCode.NOT_ALLOWED_ERR, new ErrorInfo(14)),
        new Pair(ErrorCode.NOT_SUPPORTED_ERR, new ErrorInfo(17)),
        new Pair(ErrorCode.SECURITY_ERR, new ErrorInfo(22)),
        new Pair(ErrorCode.TIMEOUT_ERR, new ErrorInfo(24))
    });
}
