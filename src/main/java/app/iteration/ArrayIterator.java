/*
 * Read-only Iterator over an Object array that forwards hasNext and next to an ArrayCursor built
 * from the array and refuses remove.
 */
package app.iteration;

import arrays.ArrayCursor;

import java.util.Iterator;

import markers.ReadOnlyMarker;

public final class ArrayIterator implements Iterator, ReadOnlyMarker
{
    public final ArrayCursor delegate;

    public ArrayIterator(Object[] array)
    {
        // Throws NullPointerException when array is null, before any cursor is built.
        array.getClass();
        this.delegate = new ArrayCursor(array);
    }

    @Override
    public final boolean hasNext()
    {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next()
    {
        return delegate.next();
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
