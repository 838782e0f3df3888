// Stand-in for the FCM client (no registration server here): it issues this installation's
// token from its Store through DispatchRunnable kind 5.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

import appcore.CoreApp;
import instanceid.InstanceIdSource;

public final class FirebaseMessaging {
    public static Store store;
    private static FirebaseMessaging instance;

    public final CoreApp app;
    /** No legacy instance-id service here, so tokens come from the store. */
    public final InstanceIdSource iid = null;
    public final Executor initExecutor = TaskExecutors.MAIN_THREAD;
    public final AutoInit g = new AutoInit();

    private FirebaseMessaging(CoreApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance(CoreApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
            store = new Store(app.context);
        }
        return instance;
    }

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }
}
