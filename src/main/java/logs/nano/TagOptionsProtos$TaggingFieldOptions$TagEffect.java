/*
 * Integer codes for tag effects: UNKNOWN is 0 and EVE is 1.
 */
package logs.nano;

public interface TagOptionsProtos$TaggingFieldOptions$TagEffect {
    int EVE = 1;
    int UNKNOWN = 0;
}
