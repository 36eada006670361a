/*
 * Stand-in for OpenCV's Android loader, which the openpnp OpenCV build does not ship: it hands
 * on to openpnp's loader, which unpacks and loads the native library for this machine.
 */
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
