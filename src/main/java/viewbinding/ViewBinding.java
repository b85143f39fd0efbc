/*
 * The view-binding type under the name that the bindings in package binding implement: the
 * androidx one, so that BaseActivity takes those bindings.
 */
package viewbinding;

public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
