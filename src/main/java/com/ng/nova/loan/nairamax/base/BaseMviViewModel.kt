/*
 * ViewModel base that hosts an Orbit MVI container for state S and side effects E, and acts as its
 * own LifecycleOwner. The lifecycle is moved to RESUMED at construction and to DESTROYED in
 * onCleared, so observers bound to it live exactly as long as the ViewModel.
 */
package com.ng.nova.loan.nairamax.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

abstract class BaseMviViewModel<S : Any, E : Any>(initialState: S) : ViewModel(), ContainerHost<S, E>,LifecycleOwner {

    /**
     * Declared above the init block so the registry already exists when init moves it through
     * events.
     */
    private val mLifecycle:LifecycleRegistry = LifecycleRegistry(this)

    override val container = container<S, E>(initialState)

    init {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override val lifecycle: Lifecycle
        get() = mLifecycle

    fun sendEffect(effect: E) {
        intent {
            postSideEffect(effect)
        }
    }

    /**
     * The reducer gets the current state as receiver and must return the full replacement state.
     */
    fun reduceState(reducer: S.() -> S) {
        intent {
            reduce { reducer.invoke(state) }
        }
    }

    override fun onCleared() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)  // 最终销毁生命周期
    }
}
