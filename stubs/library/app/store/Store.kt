/*
 * Stand-in for a library's store type, used only by the copy app/ui/adapter/FocusChangeListener.kt,
 * which hands one to a StoreService.
 */
package app.store

interface Store
