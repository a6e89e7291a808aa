/*
 * Stateless marker type whose string form is the literal NULL_VALUE.
 */
package app.iteration;

public final class NullValue
{
    @Override
    public final String toString()
    {
        return "NULL_VALUE";
    }
}
