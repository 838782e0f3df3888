package callbacks;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Like the other merged listeners, kind picks the behaviour; kind 1 logs a failed dynamic-link
 * lookup of MainActivity.
 */
public final class ActivityListener implements OnFailureListener {
    public final Activity activity;
    public final int kind;

    public ActivityListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("MainActivity", "getDynamicLink:onFailure", e);
    }
}
