/*
 * Holds a shared empty RemoveBuriedPointBlock and a mutable static instance slot.
 */
package app.coroutines;

public abstract class CoroutineHolder {
    public static final RemoveBuriedPointBlock EMPTY = new RemoveBuriedPointBlock(null, null, null, 0);
    public static RemoveBuriedPointBlock instance;
}
