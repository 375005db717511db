/*
 * Resume state for the static UploadMapFeatureFromLocalSyncWorker.uploadMapFeature: invokeSuspend
 * stores the result, flags label and calls it again, passing the worker explicitly.
 */
package app.sync.continuation;

import com.zalmetix.slopes.sync.local.UploadMapFeatureFromLocalSyncWorker;

import java.io.IOException;

import xb.c_2;

public final class UploadMapFeatureFileContinuation extends c_2 {
	public int label;
	public Object result;
	/**
	 * featureId and featureName are not set in this class and start null.
	 */
	public String featureId;
	public String featureName;
	public final UploadMapFeatureFromLocalSyncWorker worker;

	public UploadMapFeatureFileContinuation(UploadMapFeatureFromLocalSyncWorker uploadmapfeaturefromlocalsyncworker, c_2 continuation) {
		super(continuation);
		worker = uploadmapfeaturefromlocalsyncworker;
	}

	@Override
	public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        label |= 0x80000000;
        // Four null arguments come before this continuation, and an IOException from the call
        // propagates.
        return UploadMapFeatureFromLocalSyncWorker.uploadMapFeature(worker, null, null, null, null, this);
	}
}
