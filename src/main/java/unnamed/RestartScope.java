package unnamed;

/** What re-runs a restart group. */
public final class RestartScope {
    public SuspendAction block;
}
