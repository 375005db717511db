/*
 * Resume state for UploadCollectionFromLocalSyncWorker.doWork: invokeSuspend stores the delivered
 * result, flags label and re-enters doWork with itself.
 */
package app.sync.continuation;

import com.zalmetix.slopes.sync.local.UploadCollectionFromLocalSyncWorker;

import xb.c_2;

public final class UploadCollectionContinuation extends c_2 {
	public int label;
	public Object result;
	public final UploadCollectionFromLocalSyncWorker worker;

	public UploadCollectionContinuation(UploadCollectionFromLocalSyncWorker uploadcollectionfromlocalsyncworker, c_2 continuation) {
		super(continuation);
		worker = uploadcollectionfromlocalsyncworker;
	}

	@Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        // Or-ing in 0x80000000 sets only the sign bit and leaves the lower 31 bits, so 2 becomes
        // 0x80000002.
        label |= 0x80000000;
        return worker.doWork(this);
	}
}
