/*
 * The value stored under one key in each preferences snapshot of a DataStore's data flow. Kind 13, the one the
 * app uses (utils/RepayCalendarSync.java), reads a boolean through BooleanPreferenceCollector: false when missing.
 */
package stores;

import androidx.datastore.preferences.core.Preferences;
import com.ng.nova.loan.nairamax.utils.BooleanPreferenceCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyedFlow implements Flow<Object> {
    public final Flow upstream;
    public final int kind;
    public final Preferences.Key key;

    public KeyedFlow(Flow upstream, int kind, Preferences.Key key) {
        this.upstream = upstream;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        Object collected = upstream.collect(new BooleanPreferenceCollector(collector, key), completion);
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
