/*
 * Contract for turning an arbitrary object into an Iterable.
 */
package app.iteration;

public interface IterableMapper
{
    Iterable toIterable(final Object mapper);
}
