/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

class EmptyPlaceholder {
}
