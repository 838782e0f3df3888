/*
 * Binds one target to several callbacks, with kind choosing the branch. c() calls into the target
 * for kinds 1 to 3 and otherwise passes every transport context from initializer.b to
 * initializer.c. then() parses a messaging registration reply for every kind but 8 and forwards a
 * task's outcome for kind 8. onComplete() saves the push token and project id for kind 0 and
 * otherwise passes an Intent on. g() wires the analytics connector into Crashlytics breadcrumbs
 * and events, and a() clears dropped-event bookkeeping for kind 5 or otherwise groups cursor rows
 * into sets.
 */
package app.startup;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;

import com.briverix.bluecolibri.MainActivity;
import com.briverix.bluecolibri.preferences.Preferences;

import appcore.CoreApp;

import f2.m_2;
import f2.o_2;

import g2.s_2;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

import r4.r0_2;

import y5.j0_2;

import y6.i0_2;

import z1.q_2;

public final class TaskCallbacks implements Continuation, h2.b_2.a_2, s_2.b_2, s6.a_2.a_3, OnCompleteListener {
    public final int kind;
    public final Object target;

    @Override
    public Object c() {
        switch (kind) {
            case 1:
                return ((g2.d) target).h();
            case 2:
                ((m_2) target).i.a();
                break;
            case 3:
                return ((g2.c_2)target).b();
            default: {
                o_2 initializer = (o_2) target;
                // Each transport context returned by initializer.b.Z() is passed to
                // initializer.c.b with 1, one call per context. An empty list does nothing.
                for (q_2 transportContext : initializer.b.Z()) {
                    initializer.c.b(transportContext, 1);
                }
            }
            break;
        }
        return  null;
    }

    @Override
    public Object then(Task task) {
        try {
            switch (kind){
                default: {
                    y6.q_2 rpc = (y6.q_2) target;
                    Objects.requireNonNull(rpc);
                    // getResult(IOException.class) throws the task's IOException directly rather
                    // than wrapped.
                    Bundle bundle = (Bundle) task.getResult(IOException.class);

                    // Keys are checked in order of precedence: registration_id, then unregistered,
                    // then error. An error of "RST" becomes INSTANCE_ID_RESET and any other error
                    // text becomes the exception message. A bundle with none of these keys, or a
                    // null bundle, ends in SERVICE_NOT_AVAILABLE.
                    if (bundle != null) {
                        String string = bundle.getString("registration_id");
                        if (string != null) {
                            return string;
                        } else {
                            string = bundle.getString("unregistered");
                            if (string != null) {
                                return string;
                            } else {
                                String string2 = bundle.getString("error");
                                if ("RST".equals(string2)) {
                                    throw new IOException("INSTANCE_ID_RESET");
                                } else if (string2 != null) {
                                    throw new IOException(string2);
                                } else {
                                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                                    throw new IOException("SERVICE_NOT_AVAILABLE");
                                }
                            }
                        }
                    } else {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }

                // Does the same forwarding as ListenerAdapter's default then(): the result or the
                // exception goes to the completion source, and null is returned.
                case 8: {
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
        } catch (Throwable thrown) {
            // Everything thrown in either branch, including the checked IOException, leaves
            // through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // A failed token fetch is only logged, and nothing is written.
                if (!task.isSuccessful()) {
                    Log.w("TOKEN_FAILED", "Fetching FCM registration token failed", task.getException());
                } else {
                    String token = (String) task.getResult();
                    Preferences preferences = mainActivity.preferences;
                    // throwUninitializedPropertyAccessException throws before throw null, so an unset
                    // preferences stops the save.
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        throw null;
                    }
                    // The token is written before the project id, in two separate apply() calls.
                    // Only a non-null token is logged afterwards.
                    preferences.prefs
                            .edit()
                            .putString("key.pushToken", token)
                            .apply();
                    Preferences preferences2 = mainActivity.preferences;
                    if (preferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        throw null;
                    }
                    CoreApp firebaseApp = CoreApp.getInstance();
                    firebaseApp.checkNotDeleted();
                    String projectId = firebaseApp.options.projectId;
                    preferences2.prefs
                            .edit()
                            .putString("key.projectId", projectId)
                            .apply();

                    if (token != null) {
                        Log.d("TOKEN", token);
                    }

                }
                break;
            default:
                // Other kinds hand the Intent target to i0_2.b, whatever the task's outcome.
                i0_2.b((Intent) target);
                break;

        }
    }

    @Override
    public void g(s6.b_2 handler) {
        u5.a_2 analyticsDeps = (u5.a_2)target;
        Objects.requireNonNull(analyticsDeps);
         r0_2.x.l("AnalyticsConnector now available.");
         r5.a_2 analyticsConnector = (r5.a_2) handler.get();
         g1.o_2 analyticsConnectorProxy = new g1.o_2(analyticsConnector);
         u5.b_2 crashlyticsOriginConnectorListener = new u5.b_2();
         r5.a_2.a_3 subscription = analyticsConnector.b("clx", crashlyticsOriginConnectorListener);
        if (subscription == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }

            subscription = analyticsConnector.b("crash", crashlyticsOriginConnectorListener);
            if (subscription != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }

        if (subscription != null) {
            r0_2.x.l("Registered Firebase Analytics listener.");
            q4.i_2 deferredBreadcrumbSource = new q4.i_2();
            // The event logger wraps the connector proxy and is built with 500 milliseconds.
            w5.c_2 analyticsEventLogger = new w5.c_2(analyticsConnectorProxy, 500, TimeUnit.MILLISECONDS);
            // Holds the same lock that ListenerAdapter.a uses. Handlers collected in d are
            // replayed into the new breadcrumb source before c and b are swapped, so handlers
            // added earlier are not lost and later ones reach it through c.
            synchronized (analyticsDeps) {
                for (x5.a_2 breadcrumbHandler : analyticsDeps.d) {
                    deferredBreadcrumbSource.a(breadcrumbHandler);
                }

                crashlyticsOriginConnectorListener.b = deferredBreadcrumbSource;
                crashlyticsOriginConnectorListener.a = analyticsEventLogger;
                analyticsDeps.c = deferredBreadcrumbSource;
                analyticsDeps.b = analyticsEventLogger;
            }
        } else {
            r0_2.x.P("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    @Override
    public Object a(Object o) {
        switch (kind) {
            case 5:
                s_2 store = (s_2)target;
                SQLiteDatabase db = (SQLiteDatabase) o;
                w1.b_2 logger = s_2.v;
                Objects.requireNonNull(store);
                // Clears every dropped-event count, then stamps last_metrics_upload_ms with the
                // value of store.r.a(), which is concatenated into the SQL.
                SQLiteStatement deleteDroppedEventCountsSql = db.compileStatement("DELETE FROM log_event_dropped");
                deleteDroppedEventCountsSql.execute();
                SQLiteStatement clearGlobalLogEventStateSql = db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.r.a());
                clearGlobalLogEventStateSql.execute();
                break;
            default:
                Map hashMap = (Map)target;
                Cursor data = (Cursor) o;
                logger = s_2.v;
                // Groups rows by the long in column 0 and creates each set the first time its key
                // appears. Columns 1 and 2 become one s_2.c_2 entry. For example, rows (7,a,b),
                // (7,c,d) and (9,e,f) give key 7 two entries and key 9 one. The result lives in
                // the target map, and null is returned.
                while(data.moveToNext()) {
                    long packageId = data.getLong(0);
                    Object set = (Set)hashMap.get(packageId);
                    if (set == null) {
                        set = new HashSet();
                        hashMap.put(packageId, set);
                    }
                    ((Set)set).add(new s_2.c_2(data.getString(1), data.getString(2), null));
                }
        }
        return null;
    }

    public TaskCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
