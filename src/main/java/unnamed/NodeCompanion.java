package unnamed;

public enum NodeCompanion {
    INSTANCE
}
