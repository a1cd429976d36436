/*
 * Holds a composable that shows its body in a separate OverlayLayout, plus a check for a window's
 * secure flag. ThemedSurface works out which parameters changed, then either skips or reads the
 * view, density, direction and two LocalKey values, builds the OverlayLayout once and keeps it in
 * sync through remembered effects. It then emits a layout node whose measure policy and
 * positioning callback both refer to that layout. isFlagSecure stands apart and reads only the
 * root view's window params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class SecureContent {
    /**
     * Read in ThemedSurface as a String and passed to OverlayLayout as its test tag.
     */
    public static final LocalKey lightTokens = new LocalKey(StaticLambdas.STRING_DEFAULT);
    /**
     * Read in ThemedSurface as a Boolean and passed to OverlayLayout as isDark.
     */
    public static final LocalKey darkTokens = new LocalKey(StaticLambdas.FLAG_DEFAULT);

    /**
     * Shows body in a separate layout that is placed by the given position provider.
     */
    public static final void ThemedSurface(PositionProvider content, Function0 onDismiss, WindowProperties properties, ComposableLambda body, Composer _composer, int _changed, int _default) {
        int i = 0;
        _composer.startRestartGroup(-1772091631);
        int _changed2;
        // Each parameter has a bit field in _changed: content 6, onDismiss 48, properties 384,
        // body 3072. When the caller left a field at zero, the composer compares the argument and
        // stores the changed value (4, 32, 256, 2048) or the unchanged value (2, 16, 128, 1024).
        if ((_changed & 6) == 0) {
            _changed2 = (_composer.changed(content) ? 4 : 2) | _changed;
        } else {
            _changed2 = _changed;
        }
        Function0 onDismiss2 = onDismiss;
        // Bit 2 of _default means onDismiss was omitted; its field is then set to 48, and the
        // argument becomes null once the body runs.
        if ((_default & 2) != 0) {
            _changed2 |= 48;
        } else if ((_changed & 48) == 0) {
            _changed2 |= _composer.changedInstance(onDismiss) ? 32 : 16;
        }
        if ((_changed & 384) == 0) {
            _changed2 |= _composer.changed(properties) ? 256 : 128;
        }
        if ((_changed & 3072) == 0) {
            _changed2 |= _composer.changedInstance(body) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the four unchanged values, and 1171 adds bit 0, so the second
        // argument is false only when all four parameters are known unchanged and bit 0 is clear.
        if (_composer.shouldExecute(_changed2 & 1, (_changed2 & 1171) != 1170)) {
            if ((_default & 2) != 0) {
                onDismiss2 = null;
            }
            View view = (View) _composer.consume(AndroidLocals.LOCAL_VIEW);
            Density density = (Density) _composer.consume(Locals.LOCAL_DENSITY);
            String testTag = (String) _composer.consume(lightTokens);
            Direction direction = (Direction) _composer.consume(Locals.LOCAL_DIRECTION);
            CompositionContext scope = ComposeUtils.rememberContext(_composer);
            MutableState localRegionContext = StateUtils.rememberUpdated(body, _composer);
            Object[] contextKeys = new Object[0];
            Object obj = _composer.rememberedValue();
            Sentinel emptyMarker = Markers.EMPTY;
            // The first composition finds Markers.EMPTY in a remembered slot and stores a value
            // there; later passes read it back. Every remember block below follows this pattern.
            if (obj == emptyMarker) {
                obj = StaticLambdas.UUID_FACTORY;
                _composer.updateRememberedValue(obj);
            }
            // The UUID factory is remembered first, so rememberSaveable gets the same function on
            // each pass.
            UUID surfaceId = (UUID) SaveableUtils.rememberSaveable(contextKeys, (Function0) obj, _composer);
            boolean isDark = ((Boolean) _composer.consume(darkTokens)).booleanValue();
            Object obj2 = _composer.rememberedValue();
            // The OverlayLayout is built only once. Later changes to onDismiss, properties,
            // the test tag or the direction reach it through the effects below, not through its
            // constructor.
            if (obj2 == emptyMarker) {
                OverlayLayout surfaceState = new OverlayLayout(onDismiss2, properties, testTag, view, density, content, surfaceId, isDark);
                surfaceState.setContent(scope, new ComposableLambda(-297523940, true, new LayoutLambda(surfaceState, localRegionContext, 1)));
                _composer.updateRememberedValue(surfaceState);
                obj2 = surfaceState;
            }
            final OverlayLayout surfaceState2 = (OverlayLayout) obj2;
            // (_changed2 & 112) == 32 means onDismiss changed, and (_changed2 & 896) == 256 means
            // properties changed.
            boolean contentChanged = (_changed2 & 112) == 32 | _composer.changedInstance(surfaceState2) | (_changed2 & 896) == 256 | _composer.changed(testTag) | _composer.changedInt(direction.ordinal());
            Object onSurfaceConfigure = _composer.rememberedValue();
            if (contentChanged || onSurfaceConfigure == emptyMarker) {
                ParamsEffect paramsEffect = new ParamsEffect(surfaceState2, onDismiss2, properties, testTag, direction);
                _composer.updateRememberedValue(paramsEffect);
                onSurfaceConfigure = paramsEffect;
            }
            ChatUtils.disposableEffect(surfaceState2, (Function1) onSurfaceConfigure, _composer);
            // The same conditions rebuild the ParamsSideEffect, which is passed to sideEffect on
            // every pass through this branch.
            boolean contentChanged2 = _composer.changedInstance(surfaceState2) | (_changed2 & 112) == 32 | (_changed2 & 896) == 256 | _composer.changed(testTag) | _composer.changedInt(direction.ordinal());
            Object surfacePlacement = _composer.rememberedValue();
            if (contentChanged2 || surfacePlacement == emptyMarker) {
                ParamsSideEffect paramsSideEffect = new ParamsSideEffect(surfaceState2, onDismiss2, properties, testTag, direction);
                _composer.updateRememberedValue(paramsSideEffect);
                surfacePlacement = paramsSideEffect;
            }
            ChatUtils.sideEffect((Function0) surfacePlacement, _composer);
            boolean isChanged = _composer.changedInstance(surfaceState2);
            Object positionEffect = _composer.rememberedValue();
            // (_changed2 & 14) == 4 is content's changed value, so the position effect is rebuilt
            // when the position provider or the layout changes, and it is keyed on content.
            if ((_changed2 & 14) == 4 | isChanged || positionEffect == emptyMarker) {
                Object newPositionEffect = new PositionEffect(2, surfaceState2, content);
                _composer.updateRememberedValue(newPositionEffect);
                positionEffect = newPositionEffect;
            }
            ChatUtils.disposableEffect(content, (Function1) positionEffect, _composer);
            boolean contentChanged3 = _composer.changedInstance(surfaceState2);
            Object materializeLayout = _composer.rememberedValue();
            // The ModeTask is created only for a new layout and launched keyed on that layout.
            if (contentChanged3 || materializeLayout == emptyMarker) {
                Object layoutTask = new ModeTask(surfaceState2, null, 4);
                _composer.updateRememberedValue(layoutTask);
                materializeLayout = layoutTask;
            }
            ChatUtils.launchedEffect((Function2) materializeLayout, _composer, surfaceState2);
            boolean needsRelayout = _composer.changedInstance(surfaceState2);
            Object layoutState = _composer.rememberedValue();
            // The positioning callback depends only on the layout and is installed on an otherwise
            // empty modifier.
            if (needsRelayout || layoutState == emptyMarker) {
                Object positionCallback = new PositionCallback(surfaceState2, i);
                _composer.updateRememberedValue(positionCallback);
                layoutState = positionCallback;
            }
            Function1 measurePolicy = (Function1) layoutState;
            Modifier rootModifier = ComposeUtils.onPositioned(EmptyModifier.INSTANCE, measurePolicy);
            boolean tokenChanged = _composer.changedInstance(surfaceState2) | _composer.changedInt(direction.ordinal());
            Object tokenProvider = _composer.rememberedValue();
            // The measure policy also captures direction, so it is rebuilt when the layout or the
            // direction changes.
            if (tokenChanged || tokenProvider == emptyMarker) {
                PopupMeasurePolicy popupMeasurePolicy = new PopupMeasurePolicy(surfaceState2, direction);
                _composer.updateRememberedValue(popupMeasurePolicy);
                tokenProvider = popupMeasurePolicy;
            }
            MeasurePolicy tokenElement = (MeasurePolicy) tokenProvider;
            int hashToken = Long.hashCode(_composer.compoundKeyHash);
            CompositionLocals compositionRoot = _composer.currentCompositionLocals();
            Modifier resolvedModifier = Modifiers.materialize(_composer, rootModifier);
            NodeConstructor materializeNode = NodeSetters.CONSTRUCTOR;
            // The first composition creates the node from the constructor and later passes reuse
            // it; the setters then update its measure policy, locals, key hash and modifier before
            // the group closes.
            _composer.startNode();
            if (_composer.inserting) {
                _composer.createNode(materializeNode);
            } else {
                _composer.useNode();
            }
            Updaters.set(NodeSetters.SET_MEASURE_POLICY, _composer, tokenElement);
            Updaters.set(NodeSetters.SET_LOCALS, _composer, compositionRoot);
            Updaters.set(NodeSetters.SET_KEY_HASH, _composer, Integer.valueOf(hashToken));
            Updaters.reconcile(_composer, NodeSetters.APPLY_KEY);
            Updaters.set(NodeSetters.SET_MODIFIER, _composer, resolvedModifier);
            _composer.endGroup(true);
        } else {
            // When nothing changed, the whole group is skipped and no effect is rebuilt.
            _composer.skipToGroupEnd();
        }
        RestartScope restartScope = _composer.endRestartGroup();
        // The restart block captures the arguments and the caller's original flags; onDismiss2 is
        // already null there when onDismiss was defaulted and the body ran.
        if (restartScope != null) {
            restartScope.block = new RestartLambda(content, onDismiss2, properties, body, _changed, _default);
        }
    }

    /**
     * Returns whether the window of the view's root has FLAG_SECURE set.
     *
     * @param view The view to check
     */
    public static final boolean isFlagSecure(View view) {
        // The root view is read because the window's layout params, flags included, sit on the
        // root of the hierarchy.
        ViewGroup.LayoutParams layoutParams2 = view.getRootView().getLayoutParams();
        WindowManager.LayoutParams layoutParams = null;
        if (layoutParams2 instanceof WindowManager.LayoutParams) {
            layoutParams = (WindowManager.LayoutParams) layoutParams2;
        }
        // A root view without window layout params gives false.
        return layoutParams != null && (layoutParams.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
