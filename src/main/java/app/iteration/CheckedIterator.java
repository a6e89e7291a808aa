/*
 * Single-element iterator over a ModCountCollection's element that fails fast if the collection
 * changes after the iterator is created. The constructor records the owner's mod count, and next
 * and remove compare it with the current count before they touch the owner.
 */
package app.iteration;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CheckedIterator implements Iterator
{
    public final int                  expectedModCount;
    public final ModCountCollection   owner;
    public       boolean              consumed;

    public CheckedIterator(final ModCountCollection owner)
    {
        this.owner = owner;
        // Captured once. If the count was 3 here and later reads 4, checkModCount throws.
        this.expectedModCount = ModCountCollection.modCountOf(owner);

    }

    public final void checkModCount()
    {
        final ModCountCollection owner = this.owner;
        final int actualModCount = ModCountCollection.currentModCountOf(owner);
        final int expectedModCount = this.expectedModCount;
        if (actualModCount != expectedModCount)
        {
            throw new ConcurrentModificationException(
                    "ModCount: " + ModCountCollection.describeModCount(owner)
                            + "; expected: " + expectedModCount);
        }
    }

    @Override
    public final boolean hasNext()
    {
        return !consumed;
    }

    @Override
    public final Object next()
    {
        if (!consumed)
        {
            // The flag is set before the check runs, so hasNext is false even after a failed
            // check.
            consumed = true;
            checkModCount();
            return owner.element;
        }
        else
        {
            okhttp3.a_2.b();
            return null;
        }
    }

    @Override
    public final void remove()
    {
        checkModCount();
        // Clears the owner only after the mod count check passes.
        owner.clear();
    }
}
