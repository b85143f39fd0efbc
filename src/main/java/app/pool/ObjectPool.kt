/*
 * Keeps reusable objects as a LIFO stack in a fixed array whose slots 0 until size are filled and
 * whose later slots are null. release and addItem push onto the top, and acquire pops from it.
 * release rejects an instance already pooled, but addItem skips that check. Neither ever grows the
 * array, and pushing into a full pool drops the object.
 */
package app.pool

import androidx.core.util.Pools.Pool

/**
 * Fixed-size object pool implementation using array-based storage.
 *
 * This pool maintains a fixed-size array of objects and provides
 * acquire/release operations in LIFO order.
 *
 * @param maxSize The maximum number of objects the pool can hold.
 */
open class ObjectPool<T : Any>(maxSize: Int) : Pool<T> {

    /** Default constructor with a pool size of 256 objects. */
    constructor() : this(256)

    init {
        // Init blocks and property initializers run in declaration order, so a non-positive size
        // fails with IllegalArgumentException before the array below is allocated.
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    val items = arrayOfNulls<Any>(maxSize)
    var size = 0

    /**
     * Adds an item to the pool without checking for duplicates.
     *
     * Drops the item if pool is full.
     *
     * @param item The object to add to the pool.
     */
    fun addItem(item: T) {
        if (size < items.size) {
            items[size] = item
            size++
        }
    }

    /**
     * Returns an object back to the pool.
     *
     * Validates that the object is not already in the pool to prevent
     * duplicate entries. If the pool is full, the object is dropped.
     *
     * @param instance The object to return to the pool.
     * @return true if the object was successfully returned, false if pool is full.
     */
    override fun release(instance: T): Boolean {
        // The match is by identity (===), so equal but distinct objects can both be pooled; the
        // scan costs O(size).
        if ((0 until size).any { items[it] === instance }) {
            throw IllegalStateException("Already in the pool!")
        }

        if (size < items.size) {
            items[size] = instance
            size++
            return true
        } else {
            return false
        }
    }

    /**
     * Acquires an object from the pool.
     *
     * Retrieves the most recently added object.
     *
     * @return An object from the pool, or null if the pool is empty.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        return if (size > 0) {
            size--
            val item = items[size] as T
            // Clearing the slot drops the pool's reference to the handed-out object. Releasing a
            // and then b into a pool of 2 makes the next acquire return b.
            items[size] = null
            item
        } else {
            null
        }
    }
}
