/*
 * Wraps a Throwable and delegates toString to it, so a null throwable makes toString throw
 * NullPointerException.
 */
package app.iteration;

public final class FailureHolder
{
    public final Throwable throwable;

    public FailureHolder(final Throwable throwable)
    {
        this.throwable = throwable;
    }

    @Override
    public final String toString()
    {
        return this.throwable.toString();
    }
}
