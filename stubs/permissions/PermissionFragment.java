// Stand-in for the runtime-permission helper library's headless fragment (not served): asks for
// the request's permissions and hands the outcome to the callback or the request's handlers.
package permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import callbacks.PermissionCallback;

public class PermissionFragment extends Fragment {
    public static final int PERMISSIONS_REQUEST_CODE = 199;
    public static final int SETTINGS_REQUEST_CODE = 200;

    public PermissionCallback callback;
    public PermissionRequest request;

    public void requestPermissions() {
        if (request != null) {
            requestPermissions(request.permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    /** The user gave up: the pending task never runs. */
    public void cancelRequest() {
        callback = null;
        request = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || request == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> permanentlyDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    permanentlyDenied.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty() && grantResults.length > 0) {
            proceed();
            return;
        }
        request.deniedPermissions = denied.toArray(new String[0]);
        request.permanentlyDeniedPermissions = permanentlyDenied.toArray(new String[0]);
        if (request.handlePermanentlyDenied && !permanentlyDenied.isEmpty() && request.permanentlyDeniedCallback != null) {
            request.permanentlyDeniedCallback.invoke(request);
        } else if (request.handleRationale && denied.size() > permanentlyDenied.size() && request.rationaleCallback != null) {
            request.rationaleCallback.invoke(request);
        } else if (request.deniedCallback != null) {
            request.deniedCallback.invoke(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SETTINGS_REQUEST_CODE || request == null) {
            return;
        }
        for (String permission : request.permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (request.deniedCallback != null) {
                    request.deniedCallback.invoke(request);
                }
                return;
            }
        }
        proceed();
    }

    private void proceed() {
        PermissionCallback pending = callback;
        callback = null;
        if (pending != null) {
            pending.invoke();
        }
    }
}
