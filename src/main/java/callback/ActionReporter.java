/*
 * The tracking reporter of a form field as the ui/*Reporter.java classes implement it: b(element,
 * action, page, extra). It is Kotlin's (String, Action, Page, String?) -> Unit, the type that
 * widget.SmartEditText.setOnTrackingReport takes, so a reporter can be handed to a field as it is.
 */
package callback;

import com.ng.nova.loan.nairamax.report.Action;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public interface ActionReporter extends Function4<Object, Action, Object, String, Unit> {
    Unit b(Object element, Action action, Object page, String extra);

    @Override
    default Unit invoke(Object element, Action action, Object page, String extra) {
        return b(element, action, page, extra);
    }
}
