/*
 * Sampling key codes 0 to 3; LogSamplingConfig parsing keeps only these values.
 */
package clearcut.nano;

public interface Routing$LogSamplingConfig$Key {
    public static final int ANDROID_ID = 3;
    public static final int GAIA = 1;
    public static final int LOG_EVENT = 0;
    public static final int ZWIEBACK = 2;
}
