// Stand-in for the Play Store in-app update info (shrunk name): a = version code, b = availability, f = the immediate-update intent.
package q4;

import android.app.PendingIntent;

public final class a_2 {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    public final int a;
    public final int b;
    public final PendingIntent f;

    public a_2(int versionCode, int availability, PendingIntent immediateUpdate) {
        this.a = versionCode;
        this.b = availability;
        this.f = immediateUpdate;
    }
}
