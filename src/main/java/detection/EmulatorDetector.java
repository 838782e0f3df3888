/*
 * Offers one stateless static check over Build fields that answers true as soon as any emulator
 * marker matches, and the private constructor prevents instances.
 */
package detection;

import android.os.Build;

/**
 * Tells emulators from devices by the build properties that emulator images carry.
 */
public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static boolean isEmulator() {
        // The tests are joined with || and short-circuit, so the first match decides. The brand
        // and device prefixes count only together, so brand generic with device x does not match.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
