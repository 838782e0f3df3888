/*
 * Starts a file download requested by a WebView. On API 28 and below it first makes sure the
 * storage read and write permissions are held. If they are held, or there is no context to check
 * against, it runs a StartDownloadTask at once. Otherwise it finds or adds a headless
 * PermissionFragment under its class-name tag, gives it the task as a callback, fills a
 * PermissionRequest from the fragment's PermissionOptions with fallback messages, and asks for the
 * permissions. On newer versions it calls downloadFile directly.
 */
package app.webview.listeners;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.DownloadListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.PermissionCallback;
import checks.RuntimeChecks;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import permissions.PermissionFragment;
import permissions.PermissionOptions;
import permissions.PermissionRequest;
import kotlin.text.StringsKt;

import java.util.Arrays;

public final class WebViewDownloadListener implements DownloadListener {

    public final WebViewFragment fragment;

    public WebViewDownloadListener(WebViewFragment it) {
        this.fragment = it;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebViewFragment fragment = this.fragment;
        RuntimeChecks.checkNotNullParameter(fragment, "this$0");

        int SDK_INT = Build.VERSION.SDK_INT;
        RuntimeChecks.checkNotNullExpressionValue(url, "url");
        RuntimeChecks.checkNotNullExpressionValue(mimetype, "mimetype");
        RuntimeChecks.checkNotNullExpressionValue(contentDisposition, "contentDisposition");
        // Storage permissions are only requested up to API 28
        if (SDK_INT <= 28) {
            String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionOptions permissionOptions = fragment.permissionHandler;
            // Wraps the download so either branch below can run it, now or once permissions are
            // granted.
            StartDownloadTask startDownloadTask = new StartDownloadTask(fragment, url, mimetype, contentDisposition);
            RuntimeChecks.checkParameterIsNotNull(permissionOptions, "options");
            Log.d("runWithPermissions", "runWithPermissions: start");
            Log.d("runWithPermissions", "runWithPermissions: permissions to check: " + permission);
            boolean fragmentIsActivity = (Object) fragment instanceof AppCompatActivity;
            Log.d("runWithPermissions", "runWithPermissions: context found");
            // Uses the fragment itself if it is a Context; otherwise uses its host's context,
            // which is null while the fragment is detached.
            Context context = ((Object) fragment instanceof Context) ? (Context) (Object) fragment : fragment.getContext();
            String[] permissions = Arrays.copyOf(permission, 2);
            RuntimeChecks.checkParameterIsNotNull(permissions, "permissions");
            boolean hasPermissions = true;
            String str;
            // With a null context no check runs and hasPermissions stays true, so the download
            // starts directly.
            if (context != null) {
                int i = 0;
                while (i < permissions.length) {
                    // 0 is PERMISSION_GRANTED; the loop stops at the first permission that is not
                    // held.
                    if (ContextCompat.checkSelfPermission(context, permissions[i]) != 0) {
                        hasPermissions = false;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            PermissionFragment permissionFragment = null;
            Fragment foundFragment = null;
            if (hasPermissions) {
                Log.d("runWithPermissions", "runWithPermissions: already has required permissions. Proceed with the execution.");
                startDownloadTask.invoke();
            } else {
                Log.d("runWithPermissions", "runWithPermissions: doesn't have required permissions");
                // Looks for an existing headless permission fragment by its class-name tag, in the
                // activity's manager or the parent fragment's child manager.
                boolean isAppCompatActivity = context instanceof AppCompatActivity;
                FragmentManager manager;
                if (isAppCompatActivity) {
                    manager = ((AppCompatActivity) context).getSupportFragmentManager();
                    if (manager != null) {
                        foundFragment = manager.findFragmentByTag(PermissionFragment.class.getCanonicalName());
                    }
                    permissionFragment = (PermissionFragment) foundFragment;
                    foundFragment = permissionFragment;
                } else if ((Object) context instanceof Fragment) {
                    manager = ((Fragment) (Object) context).getChildFragmentManager();
                    foundFragment = manager.findFragmentByTag(PermissionFragment.class.getCanonicalName());
                    permissionFragment = (PermissionFragment) foundFragment;
                    foundFragment = permissionFragment;
                }
                // Without an existing one, a new fragment is added under that same tag so later
                // lookups find it. If context is neither a AppCompatActivity nor a Fragment, the new
                // fragment is never added to any manager.
                if (foundFragment == null) {
                    Log.d("runWithPermissions", "runWithPermissions: adding headless fragment for asking permissions");
                    permissionFragment = new PermissionFragment();
                    foundFragment = permissionFragment;
                    if (isAppCompatActivity) {
                        FragmentActivity activity = (AppCompatActivity) context;
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(foundFragment, PermissionFragment.class.getCanonicalName());
                        fragmentTransaction.commit();
                        manager = activity.getSupportFragmentManager();
                        if (manager != null) {
                            // Runs the commit now, so the fragment is attached before its request
                            // starts below.
                            manager.executePendingTransactions();
                        }
                    } else if ((Object) context instanceof Fragment) {
                        Fragment parentFragment = (Fragment) (Object) context;

                        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(foundFragment, PermissionFragment.class.getCanonicalName());
                        fragmentTransaction.commit();
                        manager = parentFragment.getChildFragmentManager();
                        manager.executePendingTransactions();
                    }
                }
                // The fragment keeps the download task in its callback, to run once permissions
                // are handled.
                permissionFragment.callback = new PermissionCallback(startDownloadTask);
                Log.d("QuickPermissionsKotlin", "onCreate: listeners set");
                PermissionRequest it = new PermissionRequest(permissionFragment, Arrays.copyOf(permission, 2), false, null, false, null, null, null, null, null, null, 2044);
                it.handleRationale = permissionOptions.handleRationale;
                it.handlePermanentlyDenied = permissionOptions.handlePermanentlyDenied;

                // A blank option falls back to a built-in English message.
                if (StringsKt.isBlank(permissionOptions.rationaleMessage)) {
                    str = "These permissions are required to perform this feature. Please allow us to use this feature. ";
                } else {
                    str = permissionOptions.rationaleMessage;
                }
                RuntimeChecks.checkParameterIsNotNull(str, "<set-?>");
                it.rationaleMessage = str;
                if (StringsKt.isBlank(permissionOptions.permanentlyDeniedMessage)) {
                    str = "Some permissions are permanently denied which are required to perform this operation. Please open app settings to grant these permissions.";
                } else {
                    str = permissionOptions.permanentlyDeniedMessage;
                }
                RuntimeChecks.checkParameterIsNotNull(str, "<set-?>");
                it.permanentlyDeniedMessage = str;
                // These callbacks are copied as they are, including null.
                it.rationaleCallback = permissionOptions.rationaleCallback;
                it.permanentlyDeniedCallback = permissionOptions.permanentlyDeniedCallback;
                it.deniedCallback = permissionOptions.deniedCallback;
                permissionFragment.request = it;
                // Starts the request; from here the download runs only through the fragment's
                // callback.
                permissionFragment.requestPermissions();
            }
        } else {
            // From API 29 no storage permission is requested, and the download starts at once.
            fragment.downloadFile(url, mimetype, contentDisposition);
        }
    }
}
