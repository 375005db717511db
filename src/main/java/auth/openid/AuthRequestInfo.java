/*
 * Exposes the nonce and the state strings of an authorization request.
 */
package auth.openid;

public interface AuthRequestInfo {

    String getNonce();

    String getState();
}
