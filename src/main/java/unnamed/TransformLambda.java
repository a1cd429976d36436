/*
 * Two lambdas over shared animation state, selected by kind. Kind 0 is a graphics layer block: it
 * combines base values from optional states with active animated values into alpha, scale and
 * transform origin, and writes them to the layer scope. While animationState is active, it also
 * stores those values back into animationState. Kind 1 maps an event to an Offset taken from the
 * owner's or layout's last measurement, the stored start value, or the recorded origin.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TransformLambda extends Lambda<Object> implements Function1<Object, Object> {

    /**
     * 0 for the graphics layer block, any other value for the event-to-offset mapping.
     */
    public final int kind;
    public final Object startValue;
    public final Object ownerState;
    public final Object layoutState;
    public final AnimationState animationState;

    public TransformLambda(AnimationState animationState, AnimatedValueState startValue, AnimatedValueState ownerState, AnimatedValueState layoutState) {
        super(1);
        this.kind = 0;
        this.animationState = animationState;
        this.startValue = startValue;
        this.ownerState = ownerState;
        this.layoutState = layoutState;
    }

    public TransformLambda(Offset startValue, Owner ownerState, Layout layoutState, AnimationState animationState) {
        super(1);
        this.kind = 1;
        this.startValue = startValue;
        this.ownerState = ownerState;
        this.layoutState = layoutState;
        this.animationState = animationState;
    }

    @Override
    public Object invoke(Object input) {
        int kind = this.kind;
        Object ownerState = this.ownerState;
        Object startValue = this.startValue;
        AnimationState animationState = this.animationState;
        Object layoutState = this.layoutState;

        switch (kind) {
            case 0: {
                GraphicsLayerScope scope = (GraphicsLayerScope) input;
                State scaleStateA = (State) startValue;
                // A null state means a base of 1. The multiplier applies only while animationState
                // is active and its firstActive flag is true. For example, a base of 0.5 with an
                // animated value of 0.8 gives 0.4, which becomes the layer's alpha and, when
                // active, animationState.scaleX.
                float baseScaleX = scaleStateA != null ? ((Number) scaleStateA.getValue()).floatValue() : 1.0F;
                AnimatedValues values = animationState.values;
                boolean scaleActive = animationState.isActive() && ((Boolean) ((MutableState) values.firstActive).getValue()).booleanValue();
                float scaleXMultiplier = 1.0F;
                if (scaleActive) {
                    scaleXMultiplier = ((FloatValue) values.firstValue).getFloatValue();
                }
                float nextScaleX = baseScaleX * scaleXMultiplier;
                if (animationState.isActive()) {
                    animationState.scaleX = nextScaleX;
                }
                scope.setAlpha(nextScaleX);

                State scaleStateB = (State) ownerState;
                // The same base-times-multiplier rule, using ownerState and the second animated
                // pair, gives one value that is used for both scaleX and scaleY of the layer.
                float baseScaleY = scaleStateB != null ? ((Number) scaleStateB.getValue()).floatValue() : 1.0F;
                boolean scaleYActive = animationState.isActive() && ((Boolean) ((MutableState) values.secondActive).getValue()).booleanValue();
                float scaleYMultiplier = 1.0F;
                if (scaleYActive) {
                    scaleYMultiplier = ((FloatValue) values.secondValue).getFloatValue();
                }
                float nextScaleY = baseScaleY * scaleYMultiplier;
                if (animationState.isActive()) {
                    animationState.scaleY = nextScaleY;
                    if (scaleYActive) {
                        // The Animatable is created lazily on the first active pass and then
                        // receives one recorded sample per pass.
                        if (animationState.animatable == null) {
                            animationState.animatable = new Animatable(false);
                        }
                        Animatable animatable = animationState.animatable;
                        if (animatable != null) {
                            long elapsedTime = animationState.startTime;
                            long currentTime = Clock.nowNanos();
                            long elapsed;
                            // The test holds only when startTime is Long.MAX_VALUE, or
                            // Long.MIN_VALUE through overflow of startTime - 1. Those values go
                            // through TimeMath.durationOf; every other value uses the elapsed time
                            // up to Clock.nowNanos().
                            if ((1L | (elapsedTime - 1L)) == Long.MAX_VALUE) {
                                elapsed = Duration.ofNanos(TimeMath.durationOf(elapsedTime));
                            } else {
                                elapsed = TimeMath.elapsed(currentTime, elapsedTime);
                            }
                            // low bit set: the upper bits already hold milliseconds
                            long millis = ((int) elapsed & 1) == 1 && !Duration.isInfinite(elapsed)
                                    ? elapsed >> 1
                                    : Duration.toLongIn(elapsed, DurationUnit.MILLISECONDS);
                            animatable.record(millis, nextScaleY);
                        }
                    }
                }
                scope.setScaleX(nextScaleY);
                scope.setScaleY(nextScaleY);

                // The pivot defaults to Offset.DEFAULT when no layout state is given, and an
                // active originValue overrides it.
                State pivotState = (State) layoutState;
                long pivotOffset;
                if (pivotState != null) {
                    pivotOffset = ((Offset) pivotState.getValue()).packed;
                } else {
                    pivotOffset = Offset.DEFAULT;
                }

                if (animationState.isActive() && ((Boolean) ((MutableState) values.originActive).getValue()).booleanValue()) {
                    pivotOffset = ((Offset) ((MutableState) values.originValue).getValue()).packed;
                }
                // Kept in animationState.origin so that the event mapping can fall back to it in
                // case 2.
                if (animationState.isActive()) {
                    animationState.origin = pivotOffset;
                }
                scope.setTransformOrigin(pivotOffset);
                return Unit.INSTANCE;
            }

            default: {
                Event event = (Event) input;
                Layout layout = (Layout) layoutState;
                Offset result = null;
                Measurement measurement;
                // Event ordinal 0 prefers the owner's measured position and falls back to the
                // layout's. Ordinal 1 returns the start offset. Ordinal 2 uses the layout's
                // position, or else the stored origin.
                switch (event.ordinal()) {
                    case 0:
                        measurement = ((Owner) ownerState).state.measurement;
                        if (measurement != null) {
                            long pos = measurement.position;
                            result = new Offset(pos);
                        } else {
                            measurement = layout.state.measurement;
                            if (measurement != null) {
                                long pos = measurement.position;
                                result = new Offset(pos);
                            }
                        }
                        break;
                    case 1:
                        result = (Offset) startValue;
                        break;
                    case 2:
                        measurement = layout.state.measurement;
                        long animatedPos;
                        if (measurement != null) {
                            animatedPos = measurement.position;
                        } else {
                            animatedPos = animationState.origin;
                        }
                        result = new Offset(animatedPos);
                        break;
                    // Any other ordinal calls ErrorHandler.unreachable() and returns null if that
                    // call comes back.
                    default:
                        ErrorHandler.unreachable();
                        return result;
                }
                long pivotPos;
                // A missing result, such as ordinal 0 with neither measurement present, becomes
                // Offset.DEFAULT. The packed value is always wrapped in a new Offset.
                if (result != null) {
                    pivotPos = ((Offset) result).packed;
                } else {
                    pivotPos = Offset.DEFAULT;
                }
                return new Offset(pivotPos);
            }
        }
    }
}
