package clearcut.nano;

/**
 * Two identifier category codes, 0 and 1, as int constants.
 */
public interface Routing$SawmillRoutingDestination$IdCategory {
    public static final int IDENTIFYING = 0;
    public static final int PSEUDONYMOUS = 1;
}
