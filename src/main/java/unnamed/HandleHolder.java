/*
 * A Holder subclass carrying one Handle fixed at construction.
 */
package unnamed;

public final class HandleHolder extends Holder {
    public final Handle handle;

    public HandleHolder(Handle handle) {
        this.handle = handle;
    }
}
