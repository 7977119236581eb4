// Stand-in for GVR's VrCoreNotAvailableException (not served): VrCore is not installed.
package com.google.vr.vrcore.base.api;

public class VrCoreNotAvailableException extends Exception {
    public VrCoreNotAvailableException(String message) {
        super(message);
    }
}
