/*
 * Dialog button listener whose action depends on mode. Modes 0 and 1 treat owner as a
 * PermissionRequest and cancel its fragment's request. Any other mode treats owner as the main
 * activity and opens the store's details page for the app's own package. The type of owner must
 * match the mode, or the cast throws ClassCastException.
 */
package app.webview.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import checks.RuntimeChecks;

import com.briverix.bluecolibri.MainActivity;

import permissions.PermissionRequest;

public final class AppStoreClickListener implements DialogInterface.OnClickListener {

    /**
     * Modes 0 and 1 behave the same; every other value opens the store.
     */
    public final int mode;
    public final Object owner;

    public AppStoreClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                PermissionRequest permissionRequest = (PermissionRequest) owner;
                RuntimeChecks.checkNotNullParameter(permissionRequest, "$req");
                permissionRequest.fragment.cancelRequest();
                return;
            case 1:
                PermissionRequest permissionRequest2 = (PermissionRequest) owner;
                RuntimeChecks.checkNotNullParameter(permissionRequest2, "$req");
                permissionRequest2.fragment.cancelRequest();
                return;
            default:
                Activity mainActivity = (MainActivity) owner;
                RuntimeChecks.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));
                // Restricts the intent to the store app's package, so no other app handles it.
                intent.setPackage("com.android.vending");
                mainActivity.startActivity(intent);
        }
    }
}
