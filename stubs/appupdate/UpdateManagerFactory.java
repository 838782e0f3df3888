// Stand-in for the Play Store in-app update factory: the process-wide component.
package appupdate;

public final class UpdateManagerFactory {
    public static UpdateComponent component;

    private UpdateManagerFactory() {
    }
}
