/*
 * Gives each attached node a host and a main-thread coroutine scope, made fresh on attach and
 * cancelled on detach; subclasses hook in through onAttach and onDetach.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** Its scope and its read watch end on detach. */
public abstract class ModifierNode {
    public NodeHost host;
    public CoroutineScope coroutineScope;

    public final void attach(NodeHost host) {
        this.host = host;
        // SupervisorJob keeps one failed child from cancelling the others in the scope.
        coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
        // The scope exists before onAttach runs, so subclasses may launch work there.
        onAttach();
    }

    public final void detach() {
        // onDetach runs before the scope is cancelled, so subclasses can still use it.
        onDetach();
        Updaters.watches.remove(this);
        CoroutineScopeKt.cancel(coroutineScope, null);
        coroutineScope = null;
    }

    public CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
