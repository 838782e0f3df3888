// Stand-in for the Play Store in-app update manager (no Play Store here): it answers "no update"
// unless a test's own call sets availableVersionCode.
package appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import updatetasks.UpdateTask;

public final class UpdateManager {
    /** 0 means no update; only a test sets another value. */
    public static int availableVersionCode;

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public UpdateTask getUpdateInfo() {
        int versionCode = availableVersionCode;
        if (versionCode <= 0) {
            return new UpdateTask(new q4.a_2(0, q4.a_2.UPDATE_NOT_AVAILABLE, null));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PendingIntent update = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return new UpdateTask(new q4.a_2(versionCode, q4.a_2.UPDATE_AVAILABLE, update));
    }
}
