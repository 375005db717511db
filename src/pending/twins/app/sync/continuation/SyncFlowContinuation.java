/*
 * Resume state for LocalSyncWorker.uploadFiles: invokeSuspend stores the result, flags label and
 * re-enters uploadFiles with itself and three null arguments.
 */
package app.sync.continuation;

import okhttp3.OkHttpClient;
import app.export2.ZipEntryReader;

import com.zalmetix.slopes.sync.local.LocalSyncWorker;

import java.util.Iterator;
import java.util.List;

import xb.c_2;

public final class SyncFlowContinuation extends c_2 {
	public int label;
	public Object result;
	/**
	 * These public fields start as null or zero and are not assigned by this class.
	 */
	public OkHttpClient currentSync;
	public List pendingItems;
	public Iterator iterator;
	public int index;
	public ZipEntryReader flow;
	public GuideCallback currentStep;
	public final LocalSyncWorker worker;

	public SyncFlowContinuation(LocalSyncWorker localsyncworker, c_2 continuation) {
		super(continuation);
		worker = localsyncworker;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		label |= 0x80000000;
		return worker.uploadFiles(null, null, null, this);
	}
}
