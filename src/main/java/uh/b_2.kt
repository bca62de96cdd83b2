package uh

import th.StateFlow

/**
 * Hands out reusable slots. r counts taken slots, s is where the next free-slot search starts, and
 * all of these change only under the lock.
 */
internal abstract class b_2<S : AbstractSharedFlowSlot<*>> {
    private var q: Array<S?>? = null // guarded by this
    private var r = 0 // guarded by this
    private var s = 0 // guarded by this
    private var t: x_2? = null // guarded by this

    /**
     * Created lazily, starting from the slot count at that moment.
     */
    fun i(): StateFlow<Int> = synchronized(this) {
        t ?: x_2(
            r
        ).also { t = it }
    }

    protected abstract fun j(): S
    protected abstract fun k(p0: Int): Array<S?>
    protected fun h(): S {
        // Array starts at 2 and doubles once r reaches its size (2, 4, 8), so there is room for
        // the slot being taken.
        val (slot, subscriptions) = synchronized(this) {
            var array = q
            if (array == null) {
                array = k(2)
                q = array
            } else if (r >= array.size) {
                array = array.copyOf(array.size * 2)
                q = array
            } // grow by doubling when full
            var index = s
            var slot: S
            do {
                slot =
                    array[index] ?: j().also { array[index] = it } // allocate new slot
                ++index
                if (index >= array.size) index = 0 // wrap around
            } while (!(slot as AbstractSharedFlowSlot<Any>).a(this)) // until a free slot is taken
            s = index // update search position
            ++r // count allocated slot
            slot to t
        }
        subscriptions?.a0(1)

        // increment subscription count outside of synchronized block
        return slot
    }

    protected fun l(slot: S) {
        val (subscriptions, resumes) = synchronized(this) {
            // With no slots taken, the next search starts again from index 0.
            --r
            if (r == 0) s =
                0 // start search from start
            t to (slot as AbstractSharedFlowSlot<Any>).b(this)
        }
        // Continuations are gathered under the lock but resumed after it is released.
        for (cont in resumes) {
            cont?.resumeWith(Result.success(Unit))
        }

        subscriptions?.a0(-1)
    }

    protected fun m(): Int = r

    protected fun n(): Array<S?>? = q
}
