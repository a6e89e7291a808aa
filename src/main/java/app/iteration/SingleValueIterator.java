/*
 * Read-only iterator that yields one value and then reports exhaustion. The kind code decides how
 * the value is returned and how remove fails. hasNext behaves the same for every kind: it reads
 * the pending flag, which the first next clears.
 */
package app.iteration;

import java.util.Iterator;

import holders.ValueHolder;
import markers.ReadOnlyMarker;

public final class SingleValueIterator implements Iterator, ReadOnlyMarker
{
    public final    Object value;
    public final int  kind;
    /**
     * True until the first successful next. It is never reset, so each instance can be used only
     * once.
     */
    public                   boolean             pending;

    public SingleValueIterator(final Object value, int kind)
    {
        this.kind = kind;
        this.value = value;
        this.pending = true;
    }

    @Override
    public final boolean hasNext()
    {
        switch (kind)
        {
            case 0:
                return this.pending;
            case 1:
                return this.pending;
            default:
                return this.pending;
        }
    }

    @Override
    public final Object next()
    {
        switch (kind)
        {
            case 0:
            {
                if (this.pending)
                {
                    this.pending = false;
                    return this.value;
                }
                else
                {
                    okhttp3.a_2.b();
                    return null;
                }
            }
            case 1:
            {
                if (this.pending)
                {
                    this.pending = false;
                    return this.value;
                }
                else
                {
                    okhttp3.a_2.b();
                    return null;
                }
            }
            // Any kind other than 0 or 1 treats the stored value as a ValueHolder and yields its
            // inner value. For example, kind 2 with a holder wrapping "x" returns "x", while a
            // value that is not a holder throws ClassCastException.
            default:
            {
                if (this.pending)
                {
                    this.pending = false;
                    return ((ValueHolder) this.value).value;
                }
                else
                {
                    okhttp3.a_2.b();
                    return null;
                }
            }
        }
    }

    @Override
    public final void remove()
    {
        switch (this.kind)
        {
            // Kind 0 throws with no message, and every other kind states that the collection is
            // read-only.
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
