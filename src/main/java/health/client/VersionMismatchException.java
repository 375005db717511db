/*
 * Checked ExecutionException whose message joins fixed text with both numbers, for example
 * remoteVersion 2 against minVersion 5.
 */
package health.client;

import errors.ExceptionUtils;

import java.util.concurrent.ExecutionException;

public final class VersionMismatchException extends ExecutionException {
    public VersionMismatchException(int remoteVersion, int minVersion) {
        super(ExceptionUtils.concat("Version requirements for calling the method was not met, remoteVersion: ", remoteVersion, ", minVersion: ", minVersion));
    }
}
