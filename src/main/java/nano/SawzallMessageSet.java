/*
 * Empty marker interface grouping the message set types in this package.
 */
package nano;

public interface SawzallMessageSet {
}
