/*
 * Runs release and acquire inside a block on one shared lock. Concurrent callers therefore see the
 * duplicate check, the slot write and the size change as one step.
 */
package app.pool

/**
 * Thread-safe version of [ObjectPool].
 *
 * Synchronizes [release] and [acquire] on [lock] to allow safe object
 * recycling across multiple threads.
 *
 * @param T the type of objects kept in this pool
 */
class SynchronizedObjectPool<T : Any>(maxSize: Int) : ObjectPool<T>(maxSize) {

    val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
