/*
 * Dialog button listener for a permission request. Mode 0 asks the request's fragment to request
 * the permissions again. Any other mode dismisses the dialog and opens the app settings through
 * the fragment.
 */
package app.webview.listeners;

import android.content.DialogInterface;

import checks.RuntimeChecks;

import permissions.PermissionRequest;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final PermissionRequest request;

    public RetryClickListener(PermissionRequest request, int mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0:
                PermissionRequest permissionRequest = this.request;
                RuntimeChecks.checkNotNullParameter(permissionRequest, "$req");
                permissionRequest.fragment.requestPermissions();
                return;
            default:
                PermissionRequest permissionRequest2 = this.request;
                RuntimeChecks.checkNotNullParameter(permissionRequest2, "$req");
                dialog.dismiss();
                permissionRequest2.fragment.openAppSettings();
        }
    }
}
