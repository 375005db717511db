/*
 * Builds an immutable request by copying product, tag and status out of an ActivityStateMachine.
 */
package app.billing;

import app.parcelable.ActivityStateMachine;

public final class Request {
	public final CodeMessage status;
	public final String tag;
	public final Product callback;

	public Request(ActivityStateMachine source)
	{
		// Each field is cast to its billing type, so a mismatched source value throws
		// ClassCastException here.
		this.callback = (Product) source.product;
		this.tag = (String) source.tag;
		this.status = (CodeMessage) source.status;
	}
}
