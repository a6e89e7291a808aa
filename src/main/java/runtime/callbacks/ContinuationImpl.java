/*
 * Continuation that resumes a SuspendingCall: invokeSuspend records the result and calls execute
 * again with itself, so execute can read result and label to continue.
 */
package runtime.callbacks;

import continuations.BaseContinuation;

public final class ContinuationImpl extends BaseContinuation {
   public Object result;
   public int label;
   public final SuspendingCall call;

   public ContinuationImpl(SuspendingCall call, BaseContinuation completion) {
      super(completion);
      this.call = call;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks that this continuation is being resumed.
      this.label |= Integer.MIN_VALUE;
      return this.call.execute((Object)null, this);
   }
}
