package app.startup;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.s_2;

import com.briverix.bluecolibri.MainActivity;
import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import app.companyselector.CompanySelectorViewModel;
import app.webview.listeners.AppStoreClickListener;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

import k8.l_2;

import n3.i_2;
import n3.j_2;

import r4.r0_2;

import y5.h0_2;
import y5.j0_2;
import y5.z_2;

import y6.g0_2;

/**
 * Like TaskCallbacks, kind picks the behaviour and the type target must have.
 */
public final class ListenerAdapter implements z4.b_2, s_2, i0.d, x5.b_2, n3.a_2, n3.f_2, n3.d {

    public final int kind;
    public final Object target;

    @Override
    public Object d(i_2 task) {
        switch (kind) {
            case 5:
                h0_2 reportCoordinator = (h0_2) target;
                Objects.requireNonNull(reportCoordinator);

                boolean isSuccessful;
                // Kind 5 returns true once the report is enqueued, even if deleting the report
                // file fails. It returns false only when the task failed.
                if (task.o()) {
                    z_2 reportWithSessionId = (z_2) task.k();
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
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.j());
                    isSuccessful = false;
                }

                return isSuccessful;
            default:
                // Same outcome-forwarding as TaskCallbacks kind 8: success goes to b(result),
                // failure to a(exception), and the exception must be non-null.
                j_2 completionSource = (j_2) target;
                ExecutorService executorService = j0_2.a;
                if (task.o()) {
                    Object result = task.k();
                    completionSource.b(result);
                } else {
                    Exception exception = task.j();
                    Objects.requireNonNull(exception);
                    completionSource.a(exception);
                }

                return null;
        }
    }

    @Override
    public void f(i_2 task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void a(x5.a_2 handler) {
        u5.a_2 analyticsDeps = (u5.a_2)target;
        // Shares a lock with TaskCallbacks.g. While c is still an x5.c_2, each handler is also
        // kept in d so g can replay it into the replacement source.
        synchronized(analyticsDeps) {
            if (analyticsDeps.c instanceof x5.c_2) {
                analyticsDeps.d.add(handler);
            }

            // The handler always reaches the current c, whether or not it was kept in d.
            analyticsDeps.c.a(handler);
        }
    }

    @Override
    public void b(Object node) {
        switch (kind) {

            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                q4.a_2 info = (q4.a_2) node;
                int flag = MainActivity.defaultFlag;
                k4.e_2.s(mainActivity,"this$0");
                // The dialog appears only when info.b is 2 and info.f is non-null; every other
                // case logs "No Update available".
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

                        // A failure while building or showing the dialog goes to u5.e_2 and is not
                        // thrown. Either way the method returns without the "No Update" log.
                        try {
                            z3.b_2 builder = new z3.b_2(mainActivity);
                            AlertController.b_2 params = builder.a;
                            params.d = params.a.getText(R.string.update_available);
                            builder.a.f = "VersionCode: "+ updateVersion;
                            builder.h(R.string.update_button_title, new AppStoreClickListener(mainActivity, 2));
                            DismissClickListener dismiss = DismissClickListener.dismissMain;
                            params = builder.a;
                            params.i = params.a.getText(R.string.cancel_button_title);
                            params.j = dismiss;
                            builder.g();
                        }
                        catch (Exception exception){
                            u5.e_2 crashlytics = u5.e_2.a();
                            crashlytics.b(exception);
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
                    // Default kind: nothing happens unless g.b() is true and h.a() is non-null.
                    if (!firebaseMessaging.g.b() || subscriber.h.a() == null) {
                        return;
                    }

                    // subscriber.g is read under the subscriber's lock, but g(0L) runs after the
                    // lock is released.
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
    public void c(Object node) {
        switch (kind) {
            case 1: {
                CompanySelectorViewModel.State state = (CompanySelectorViewModel.State) node;
                CompanySelectorFragment companySelectorFragment = (CompanySelectorFragment) target;
                int flag = CompanySelectorFragment.initialValue;
                k4.e_2.s(companySelectorFragment, "this$0");
                // Success dismisses the progress dialog and navigates to the web view. Loading
                // shows the dialog. Error dismisses it and puts the message on the company id
                // field. Any other state is ignored.
                if (state instanceof CompanySelectorViewModel.State.Success) {
                    ProgressDialog successDialog = companySelectorFragment.progressDialog;
                    if (successDialog == null) {
                        // throw null raises a NullPointerException once H has been called, so
                        // every state requires progressDialog to be set.
                        k4.e_2.H("progressDialog");
                        throw null;
                    }

                    successDialog.dismiss();
                    p5.a_2.k(companySelectorFragment).j(R.id.action_nav_company_selector_to_nav_web_view);
                } else if (state instanceof CompanySelectorViewModel.State.Loading) {
                    ProgressDialog loadingDialog = companySelectorFragment.progressDialog;
                    if (loadingDialog == null) {
                        k4.e_2.H("progressDialog");
                        throw null;
                    }

                    loadingDialog.show();
                } else if (state instanceof CompanySelectorViewModel.State.Error) {
                    ProgressDialog errorDialog = companySelectorFragment.progressDialog;
                    if (errorDialog == null) {
                        k4.e_2.H("progressDialog");
                        throw null;
                    }

                    errorDialog.dismiss();
                        ((EditText) companySelectorFragment.findCachedView(R.id.companyIdInput))
                                .setError(companySelectorFragment.x(((CompanySelectorViewModel.State.Error) state).message));

                }
            }
                break;
            default:{
                WebViewFragment webViewFragment = (WebViewFragment) target;
                String msg = (String) node;
                int flag = WebViewFragment.ZERO;
                k4.e_2.s(webViewFragment, "this$0");
                String webUrl = webViewFragment.getAppPreferences().getFeEndpoint();
                // Without a front-end endpoint the message is dropped and nothing is loaded.
                if (webUrl == null) {
                    return;
                }
                    k4.e_2.r(msg, "msg");
                    // When S reports a match, msg is loaded as is; otherwise a2.g_2.n combines
                    // webUrl and msg into the URL to load.
                    boolean startsWith = l_2.S(msg, webUrl, false, 2);
                    String toLoadStr = startsWith ? msg : a2.g_2.n(webUrl, msg);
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
