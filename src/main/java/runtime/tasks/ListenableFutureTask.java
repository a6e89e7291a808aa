/*
 * BaseFuture that reports cancellation when its stored value is a Cancellation.
 */
package runtime.tasks;

public final class ListenableFutureTask<V> extends BaseFuture implements ListenableFuture<V> {
    @Override
    public final boolean isCancelled() {
        return value instanceof Cancellation;
    }
}
