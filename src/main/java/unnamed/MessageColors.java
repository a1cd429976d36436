/*
 * Pairs two packed colour longs, fixed at construction, so a message view can pick one by who sent
 * the message.
 */
package unnamed;

/** Text colours of a chat message: primary for others' messages, secondary for one's own. */
public final class MessageColors {
    public final long primary;
    public final long secondary;

    public MessageColors(long primary, long secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
