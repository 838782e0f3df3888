// Stand-in for FirebaseApp: holds the options the google-services plugin writes as string
// resources and the components the app looks up. CoreAppInitProvider starts it.
package appcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import dynamiclinks.DynamicLinks;

public final class CoreApp {
    private static CoreApp instance;

    public final Context context;
    public final Options options;
    public final Map<Class<?>, Object> components = new HashMap<>();

    private CoreApp(Context context, Options options) {
        this.context = context;
        this.options = options;
        components.put(DynamicLinks.class, new DynamicLinks());
    }

    /**
     * Each call here replaces the last app, which then fails checkNotDeleted;
     * FirebaseApp.initializeApp(Context) instead returns the existing default app.
     */
    public static synchronized CoreApp initializeApp(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        instance = new CoreApp(app, new Options(app));
        return instance;
    }

    public static synchronized CoreApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default CoreApp is not initialized in this process. Make sure to call CoreApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /** An app replaced by a later initializeApp counts as deleted. */
    public void checkNotDeleted() {
        synchronized (CoreApp.class) {
            if (instance != this) {
                throw new IllegalStateException("CoreApp was deleted");
            }
        }
    }

    public static final class Options {
        public final String applicationId;
        public final String apiKey;
        public final String gcmSenderId;
        public final String projectId;

        Options(Context context) {
            applicationId = read(context, "google_app_id");
            apiKey = read(context, "google_api_key");
            gcmSenderId = read(context, "gcm_defaultSenderId");
            projectId = read(context, "project_id");
        }

        private static String read(Context context, String name) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            return id == 0 ? null : context.getString(id);
        }
    }
}
