package unnamed;

import java.util.UUID;

public final class StaticLambdas {
    public static final NoArgFunction STRING_DEFAULT = () -> "overlay";
    public static final NoArgFunction FLAG_DEFAULT = () -> Boolean.FALSE;
    public static final NoArgFunction UUID_FACTORY = UUID::randomUUID;
}
