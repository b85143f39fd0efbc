/*
 * Stand-ins for a library's services, used only by the copy app/ui/adapter/FocusChangeListener.kt,
 * whose factory types build them: a service over four components, two options and a value holder, and a
 * service over a store and a value holder.
 */
package app.runtime

import app.common.ValueHolder
import app.component.Component
import app.store.Store

interface Option

class ComponentService(
    val first: Component,
    val second: Component,
    val third: Component,
    val fourth: Component,
    val primaryOption: Option,
    val secondaryOption: Option,
    val values: ValueHolder,
)

class StoreService(val store: Store, val values: ValueHolder)
