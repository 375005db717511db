/*
 * Plain holder pairing a text message with an integer status code.
 */
package app.billing;

public final class CodeMessage
{
	public String message;
	public int code;
}
