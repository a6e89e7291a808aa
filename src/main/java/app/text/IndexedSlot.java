/*
 * Mutable holder pairing an integer position with a Payload; both fields start as 0 and null until
 * callers set them.
 */
package app.text;

import data.Payload;

final public class IndexedSlot {
    public int index;
    public Payload payload;
}
