/*
 * Holds no fields, methods or behaviour; it is an empty class.
 */
package com.melsadex.join.homed.proxy;

class EmptyProxyHolder {
}
