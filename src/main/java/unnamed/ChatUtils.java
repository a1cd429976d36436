/*
 * Effects that keep their bookkeeping in the composer's slots. disposableEffect and launchedEffect
 * each use two consecutive slots, first the key and then the handle, so their calls must keep the
 * same place within a group on every pass.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/** Composition effects. */
public class ChatUtils {
    /** Runs effect when key changes; the DisposableHandle it returns is disposed when key changes or the effect leaves. */
    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        boolean changed = composer.changed(key);
        // The new effect runs before the old handle is disposed, because its result is computed
        // before updateRememberedValue replaces the old one.
        if (composer.rememberedValue() == Markers.EMPTY || changed) composer.updateRememberedValue(effect.invoke(composer));
    }

    /** Runs effect on every composition. */
    public static void sideEffect(Function0 effect, Composer composer) {
        // Runs synchronously in the middle of the pass, before any later content is composed.
        effect.invoke();
    }

    /** Launches block in the composition's scope; cancelled when key changes or the effect leaves. */
    public static void launchedEffect(Object block, Composer composer, Object key) {
        boolean changed = composer.changed(key);
        if (composer.rememberedValue() == Markers.EMPTY || changed) {
            // The job is launched in the composer's scope, so Composer.dispose also cancels it
            // when the scope ends.
            Job job = CoroutineLauncher.launch(composer.scope, null, block, 3);
            // This handle cancels the job when a key change replaces it, or when its group isn't
            // visited and compose forgets it.
            composer.updateRememberedValue((DisposableHandle) () -> job.cancel(null));
        }
    }

    public static NodeHost requireLayoutNode(ModifierNode node) {
        return node.host;
    }
}
