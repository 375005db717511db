/*
 * Resumption state for MappingSyncWorker.runSync: each resume stores the incoming result and calls
 * runSync again, passing itself.
 */
package app.filter;

import app.coroutines.ContinuationBase;

import com.zalmetix.slopes.navigation.MappingSyncWorker;

public final class MappingSyncWorkerContinuation extends ContinuationBase {
   /**
    * Value delivered on the latest resume, for runSync to read.
    */
   public Object result;
   /**
    * Suspension point that runSync continues from.
    */
   public int label;
   public final MappingSyncWorker worker;

   public MappingSyncWorkerContinuation(MappingSyncWorker worker, ContinuationBase completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the suspend function that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.worker.runSync(this);
   }
}
