/*
 * Function object whose kind picks what it does: kind 0 chains two functions on one value, and any
 * other kind removes a posted runnable from a handler. Both paths return Unit.INSTANCE, so callers
 * can use either kind as a plain callback.
 */
package runtime.callbacks;

import lang.Unit;

import runtime.tasks.TaskRunnable;

import lambdas.UnaryFunction;

public final class CompositeAction implements UnaryFunction {
    
    public final int kind;
    public final Object first;
    public final Object second;

    public CompositeAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // first is null on a key's first registration, so only second is sure to run; when
            // both are set, first runs before second with the same value.
            case 0:
                UnaryFunction first = (UnaryFunction) this.first;
                UnaryFunction second = (UnaryFunction) this.second;
                value.getClass();
                if (first != null) {
                    first.invoke(value);
                }
                second.invoke(value);
                break;
            default:
                // Here value must be a Throwable or the cast fails; the runnable is removed
                // whatever the throwable is.
                mainloop.HandlerDispatcher handler = (mainloop.HandlerDispatcher) this.first;
                TaskRunnable runnable = (TaskRunnable) this.second;
                Throwable t = (Throwable) value;
                handler.handler.removeCallbacks(runnable);
                break;
        }
        return Unit.INSTANCE;
    }
}
