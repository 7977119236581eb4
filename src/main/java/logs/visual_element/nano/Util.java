/*
 * An empty interface that declares nothing.
 */
package logs.visual_element.nano;

public interface Util {
}
