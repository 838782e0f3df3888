/*
 * Adapts one target object to several callback interfaces, with kind choosing the branch.
 * onSuccess() shows an update dialog on MainActivity for kind 0 and otherwise may call g(0L) on a
 * subscriber. onChanged() drives the company selector's progress dialog and navigation for kind 1
 * and otherwise loads a URL in the web view. then() reports a Crashlytics enqueue result for kind
 * 5 and otherwise copies a task's outcome into a TaskCompletionSource. onComplete() and a() ignore
 * kind and cast target directly, so the caller must pair the target type with the callback that
 * will run.
 */
package app.startup;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.appcompat.app.AlertDialog;

import com.briverix.bluecolibri.MainActivity;
import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import viewmodel.CompanySelectorViewModel;
import app.webview.listeners.AppStoreClickListener;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.text.StringsKt;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

import r4.r0_2;

import y5.h0_2;
import y5.j0_2;
import y5.z_2;

import y6.g0_2;

public final class ListenerAdapter implements z4.b_2, Observer, i0.d, x5.b_2, OnCompleteListener, OnSuccessListener, Continuation {

    /**
     * kind and target are fixed at construction. Each branch casts target to the type it expects,
     * so a mismatch fails with ClassCastException when the callback runs.
     */
    public final int kind;
    public final Object target;

    @Override
    public Object then(Task task) {
        switch (kind) {
            // The local report file is deleted after it is handed off. A failed delete is only
            // logged, so the result is true whenever the enqueue task succeeded and false
            // otherwise.
            case 5:
                h0_2 reportCoordinator = (h0_2) target;
                Objects.requireNonNull(reportCoordinator);

                boolean isSuccessful;
                if (task.isSuccessful()) {
                    z_2 reportWithSessionId = (z_2) task.getResult();
                    r0_2 logger = r0_2.x;
                    String reportFileName = reportWithSessionId.c();
                    logger.l("Crashlytics report successfully enqueued to DataTransport: " + reportFileName);
                    File reportFile = reportWithSessionId.b();
                    if (reportFile.delete()) {
                        logger = r0_2.x;
                        String deletedPath = reportFile.getPath();
                        logger.l("Deleted report file: " + deletedPath);
                    } else {
                        logger = r0_2.x;
                        String failedPath = reportFile.getPath();
                        logger.P("Crashlytics could not delete report file: " + failedPath);
                    }

                    isSuccessful = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    isSuccessful = false;
                }

                return isSuccessful;
            default:
                // Forwards either the result or the exception to the completion source. A failed
                // task with no exception makes requireNonNull throw instead.
                TaskCompletionSource completionSource = (TaskCompletionSource) target;
                ExecutorService executorService = j0_2.a;
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    completionSource.setResult(result);
                } else {
                    Exception exception = task.getException();
                    Objects.requireNonNull(exception);
                    completionSource.setException(exception);
                }

                return null;
        }
    }

    /**
     * Cancels the target future once the task completes, whether or not it succeeded. The false
     * argument means a run already in progress is not interrupted.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }

    /**
     * Works under the lock on analyticsDeps. A handler that arrives while c is still an x5.c_2 is
     * also recorded in d, so TaskCallbacks.g can replay it into the breadcrumb source it installs
     * later. Every handler is passed to the current c.
     */
    @Override
    public void a(x5.a_2 handler) {
        u5.a_2 analyticsDeps = (u5.a_2)target;
        synchronized(analyticsDeps) {
            if (analyticsDeps.c instanceof x5.c_2) {
                analyticsDeps.d.add(handler);
            }

            analyticsDeps.c.a(handler);
        }
    }

    @Override
    public void onSuccess(Object node) {
        switch (kind) {

            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                q4.a_2 info = (q4.a_2) node;
                Intrinsics.checkNotNullParameter(mainActivity,"this$0");
                // The dialog is shown only when info.b equals 2 and the update intent is non-null.
                // Every other case falls through to the "No Update available" log.
                if (info.b == 2) {
                    // both update options are always set, so this check never fails
                    byte setOptions = (byte) ((byte) 1 | 2);
                    if (setOptions != 3) {
                        StringBuilder missing = new StringBuilder();
                        if ((setOptions & 1) == 0) {
                            missing.append(" appUpdateType");
                        }
                        if ((setOptions & 2) == 0) {
                            missing.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                    }
                    PendingIntent updateIntent = info.f;
                    if (updateIntent != null) {
                        Log.d(mainActivity.tag, "Update available");
                        String updateVersion = String.valueOf(info.a);

                        // A failure while building or showing the dialog goes to crash reporting and is not
                        // thrown. Either way the method returns without the "No Update" log.
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                            builder.setTitle(R.string.update_available);
                            builder.setMessage("VersionCode: "+ updateVersion);
                            // The positive button hands off to an AppStoreClickListener built with
                            // 2, and the negative button only dismisses the dialog.
                            builder.setPositiveButton(R.string.update_button_title, new AppStoreClickListener(mainActivity, 2));
                            DismissClickListener dismiss = DismissClickListener.dismissMain;
                            builder.setNegativeButton(R.string.cancel_button_title, dismiss);
                            builder.show();
                        }
                        catch (Exception exception){
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.recordException(exception);
                        }
                        return;
                    }
                }
                Log.d(mainActivity.tag, "No Update available");
            }
                break;
            default:{
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                    g0_2 subscriber = (g0_2)node;
                    // Does nothing unless firebaseMessaging.g.b() is true and subscriber.h.a() is
                    // non-null. The subscriber.g flag is checked under the subscriber's lock, but
                    // g(0L) is called after that lock is released.
                    if (!firebaseMessaging.g.b() || subscriber.h.a() == null) {
                        return;
                    }

                    synchronized(subscriber) {
                        if (subscriber.g) {
                            return;
                        }
                    }

                    subscriber.g(0L);
            }
                break;

        }
    }

    @Override
    public void onChanged(Object node) {
        switch (kind) {
            case 1: {
                CompanySelectorViewModel.State state = (CompanySelectorViewModel.State) node;
                CompanySelectorFragment companySelectorFragment = (CompanySelectorFragment) target;
                Intrinsics.checkNotNullParameter(companySelectorFragment, "this$0");
                if (state instanceof CompanySelectorViewModel.State.Success) {
                    ProgressDialog successDialog = companySelectorFragment.progressDialog;
                    if (successDialog == null) {
                        // throwUninitializedPropertyAccessException throws before throw null, so
                        // every state requires progressDialog to be set.
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }

                    successDialog.dismiss();
                    // Navigation to the web view destination happens only after the progress
                    // dialog is dismissed.
                    NavHostFragment.findNavController(companySelectorFragment).navigate(R.id.action_nav_company_selector_to_nav_web_view);
                } else if (state instanceof CompanySelectorViewModel.State.Loading) {
                    ProgressDialog loadingDialog = companySelectorFragment.progressDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }

                    loadingDialog.show();
                } else if (state instanceof CompanySelectorViewModel.State.Error) {
                    ProgressDialog errorDialog = companySelectorFragment.progressDialog;
                    if (errorDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                        throw null;
                    }

                    // An Error state keeps the user on the selector and shows the state's message
                    // resource as the error on the company id field.
                    errorDialog.dismiss();
                        ((EditText) companySelectorFragment.findCachedView(R.id.companyIdInput))
                                .setError(companySelectorFragment.getString(((CompanySelectorViewModel.State.Error) state).message));

                }
            }
                break;
            default:{
                WebViewFragment webViewFragment = (WebViewFragment) target;
                String msg = (String) node;
                Intrinsics.checkNotNullParameter(webViewFragment, "this$0");
                String webUrl = webViewFragment.getPreferences().getFeEndpoint();
                // Without a stored front-end endpoint the message is dropped and nothing is
                // loaded.
                if (webUrl == null) {
                    return;
                }
                    Intrinsics.checkNotNullExpressionValue(msg, "msg");
                    // When msg starts with webUrl, msg is loaded as is; otherwise it concatenates
                    // webUrl and msg into the URL to load.
                    boolean startsWith = StringsKt.startsWith(msg, webUrl, false);
                    // The prefix check is case-sensitive. For example, with webUrl "base/" the
                    // message "page" loads "base/page", while "base/page" loads unchanged.
                    String toLoadStr = startsWith ? msg : webUrl + msg;
                    ((WebView) webViewFragment.getCachedView(R.id.webView)).loadUrl(toLoadStr);

                break;
            }

        }
    }

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
