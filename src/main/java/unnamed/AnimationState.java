/*
 * Mutable record of one enter/exit animation. startTime is read from Clock when the object is
 * built, so it marks creation, not the first frame. Scales start at 1 and the origin at
 * Offset.DEFAULT.
 */
package unnamed;

/** An enter/exit animation: its channels, when it started, and what its layer block last applied. */
public final class AnimationState {
    public final AnimatedValues values;
    public boolean active;
    public float scaleX = 1F, scaleY = 1F;
    public Animatable animatable;
    public long startTime = Clock.nowNanos();
    public long origin = Offset.DEFAULT;

    public AnimationState(AnimatedValues values, boolean active) {
        this.values = values;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
