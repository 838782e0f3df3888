package device;

/**
 * Process-wide device facts; null until first checked.
 */
public final class DeviceState {
    public static Boolean emulatorDetected;

    private DeviceState() {
    }
}
