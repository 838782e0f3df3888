/*
 * Handles uncaught exceptions for MainActivity. It logs the localized message under the tag
 * "Crash", using the text "null" when there is none, records the throwable with Crashlytics, and
 * then finishes the activity and removes its task.
 */
package app.startup;

import android.app.Activity;
import android.util.Log;

import com.briverix.bluecolibri.MainActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler{
    public final MainActivity activity;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Activity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity,"this$0");
        String localizedMessage = e.getLocalizedMessage();
        Log.e("Crash", localizedMessage == null ? "null" : localizedMessage);
        FirebaseCrashlytics  crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(e);
        activity.finishAndRemoveTask();
    }

    public CrashHandler(MainActivity activity) {
        this.activity = activity;
    }
}
