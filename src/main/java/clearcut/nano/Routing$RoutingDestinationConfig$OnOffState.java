package clearcut.nano;

/**
 * Condition codes 0 to 2, the only values the routing condition fields keep when parsed.
 */
public interface Routing$RoutingDestinationConfig$OnOffState {
    public static final int ANY = 0;
    public static final int OFF = 2;
    public static final int ON = 1;
}
