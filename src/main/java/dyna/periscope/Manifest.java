package dyna.periscope;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission names this app declares; checks compare them as exact strings.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="dyna.periscope.permission.C2D_MESSAGE";
    }
}
