/*
 * Sets up the main screen. onCreate sets the layout and keeps the screen on. It flags emulators
 * with a dialog that cannot be cancelled, requests update info and a messaging token, and pushes
 * incoming links into the shared view model. Links come from the "link_url" extra in onCreate and
 * onNewIntent and from the intent's data URI, and the intent also goes to a dynamic link lookup.
 * The back key moves between a PDF overlay and a web view, and activity and permission results are
 * relayed to hosted fragments.
 */
package com.briverix.bluecolibri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.startup.ColumnReader;
import app.startup.CrashHandler;
import app.startup.ExitOnClickListener;
import app.startup.ListenerAdapter;
import app.startup.SharedViewModelProvider;
import app.startup.TaskCallbacks;

import appcore.CoreApp;

import appupdate.UpdateComponent;
import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;
import appupdate.UpdateModule;

import dagger.android.support.DaggerAppCompatActivity;

import callbacks.ActivityListener;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.preferences.Preferences;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;

import androidx.core.content.ContextCompat;

import detection.EmulatorDetector;

import device.DeviceState;

import androidx.appcompat.app.AlertDialog;

import dynamiclinks.DynamicLinks;

import instanceid.InstanceIdSource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import modules.ModuleSource;

import runnables.DispatchRunnable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.text.StringsKt;

import updatetasks.TaskExecutors;
import updatetasks.UpdateTask;

public final class MainActivity
        extends DaggerAppCompatActivity {

    public Preferences preferences;
    public final String tag = "MainActivity";
    /**
     * Set in onCreate from the shared update component; holds the manager whose update info was
     * requested.
     */
    public UpdateManager appUpdateManager;
    /**
     * Views found by id, filled by findCachedView and keyed by boxed id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    /**
     * Returns the cached view, or looks it up through the AppCompat delegate; only non-null
     * results are cached, so a view missing now is searched for again on the next call.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> cache = viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = getDelegate().findViewById(id);
            if (view != null) {
                cache.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display awake
        // while this window is shown.
        getWindow().addFlags(128);
        // The emulator check result is cached after the first run
        Boolean cached = DeviceState.emulatorDetected;
        Boolean isEmulator;
        if (cached != null) {
            isEmulator = cached.booleanValue();
        } else {
            boolean detected;
            // The device counts as an emulator if EmulatorDetector says so or, failing that, if
            // Build.MODEL contains "VirtualBox" in matching case; a model of "virtualbox" does not
            // match because ignoreCase is false.
            if (!EmulatorDetector.isEmulator()) {
                String model = Build.MODEL;
                if (!StringsKt.contains(model, "VirtualBox", false)) {
                    detected = false;
                } else {
                    detected = true;
                }
            } else {
                detected = true;
            }
            isEmulator = detected;
            DeviceState.emulatorDetected = isEmulator;
        }
        // Objects.equals against Boolean.TRUE means only a true result opens the dialog.
        if (Objects.equals(isEmulator, Boolean.TRUE)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.error);
            dialog.setMessage(R.string.emulator);
            dialog.setPositiveButton(R.string.close, ExitOnClickListener.INSTANCE);
            // Back presses and outside touches cannot dismiss the dialog; its only button uses
            // ExitOnClickListener. show does not block, so the rest of onCreate still runs behind
            // the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        UpdateComponent updateComponent;
        // Locking the factory class means concurrent callers build the static component at most
        // once, and later activities reuse it.
        synchronized (UpdateManagerFactory.class) {
            if (UpdateManagerFactory.component == null) {
                UpdateModule module = new UpdateModule((ModuleSource) null);
                Context applicationContext;
                // Uses the application context, or this activity when getApplicationContext
                // returns null.
                UpdateModule appContextModule = new UpdateModule((applicationContext = getApplicationContext()) == null ? this : applicationContext);
                module.contextModule = appContextModule;
                UpdateManagerFactory.component = new UpdateComponent(appContextModule);
            }
            updateComponent = UpdateManagerFactory.component;
        }
        // managerProvider supplies the manager; when the update info task succeeds, a
        // ListenerAdapter runs on the main-thread executor.
        UpdateManager manager = (UpdateManager) updateComponent.managerProvider.get();
        appUpdateManager = manager;
        UpdateTask updateInfo = manager.getUpdateInfo();
        ListenerAdapter updateListener = new ListenerAdapter(this, 0);
        updateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateListener);
        Store store = FirebaseMessaging.store;
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(CoreApp.getInstance());
        }
        // If an iid source is present, the token comes from it; otherwise a TaskCompletionSource
        // is handed to a DispatchRunnable on the messaging init executor, and that source's task
        // is used instead.
        InstanceIdSource iid = messaging.iid;
        Task tokenTask;
        if (iid != null) {
            tokenTask = iid.getToken();
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            messaging.initExecutor.execute(new DispatchRunnable(messaging, source, 5));
            tokenTask = source.getTask();
        }
        // Both paths end with one TaskCallbacks listener on the resulting task.
        tokenTask.addOnCompleteListener(new TaskCallbacks(this, 0));

        // Only intents that carry extras are checked for a "link_url" value.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            handleLinkIntent(intent);
        }

        Intent deepLinkIntent = getIntent();
        Uri deepLink = deepLinkIntent.getData();
        // The data URI is forwarded after the extras check, so when both exist, its setValue call
        // comes second.
        if (deepLink != null) {
            SharedViewModelProvider.getSharedViewModel().setValue(deepLink.toString());
        }

        Class<DynamicLinks> linksClass;
        // linksClass and lockClass are the same Class object, so the inner synchronized block
        // reenters the lock that the outer one already holds.
        Class lockClass = linksClass = DynamicLinks.class;
        DynamicLinks dynamicLinks;
        synchronized (linksClass) {
            CoreApp app = CoreApp.getInstance();
            synchronized (lockClass) {
                // checkNotDeleted runs before the components lookup, while the lock is held.
                app.checkNotDeleted();
                dynamicLinks = (DynamicLinks) app.components.get(linksClass);
            }
        }
        // The whole launch intent goes to the lookup; success goes to ColumnReader.INSTANCE_0 and
        // failure to an ActivityListener bound to this activity.
        dynamicLinks.getDynamicLink(deepLinkIntent).addOnSuccessListener(this, ColumnReader.INSTANCE_0)
                .addOnFailureListener(this, new ActivityListener(this, 1));

        // Every onCreate replaces the process-wide default handler with one bound to the newest
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    /**
     * Forwards the "link_url" extra of the intent, if present, to the shared view model.
     * */
    public final void handleLinkIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Both getExtras results are null-checked, and String.valueOf turns a non-string extra
        // into its string form.
        if ((extras != null ? extras.get("link_url") : null) != null) {
            Bundle currentExtras = intent.getExtras();
            SharedViewModelProvider.getSharedViewModel().setValue(String.valueOf(currentExtras != null ? currentExtras.get("link_url") : null));
        }
    }

    @Override    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity's own handling, the result goes to each top-level fragment; child
        // fragments are not reached here.
        Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webView = (WebView)findCachedView(R.id.webView);
        if (webView != null) {
            // 4 is KeyEvent.KEYCODE_BACK. Back is handled here only while the web view exists and
            // has history; otherwise the default handling runs.
            if (keyCode == 4) {
                if (webView.canGoBack()) {
                    // Visibility 0 is VISIBLE and 8 is GONE. An open PDF is hidden first, along
                    // with its back button, so with a PDF over a page that has history, one press
                    // closes the PDF and the next goes back a page.
                    if (((PDFView) findCachedView(R.id.pdfView)).getVisibility() == 0) {
                        ((PDFView) findCachedView(R.id.pdfView)).setVisibility(8);
                        ((ImageButton) findCachedView(R.id.backBtn)).setVisibility(8);
                    } else {
                        webView.goBack();
                    }
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long back press is only logged, and super is not called.
        if (keyCode == 4) {
            System.out.println((Object) "Back button long pressed");
            return false;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For a new intent only the link_url extra is read; the data URI is not forwarded here as
        // it is in onCreate.
        if (intent != null && intent.getExtras() != null)
            handleLinkIntent(intent);
    }

    @Override    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each top-level fragment gets the result, then each of its direct children; deeper
        // descendants do not.
        Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The screens live below the nav host, so its fragments get the result too.
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                child.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
