// Stand-in for the runtime-permission helper library's request (not served): what was asked,
// how denials are handled, and what was denied.
package permissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionRequest {
    public PermissionFragment fragment;
    public String[] permissions;
    public boolean handleRationale;
    public String rationaleMessage;
    public boolean handlePermanentlyDenied;
    public String permanentlyDeniedMessage;
    public Function1<? super PermissionRequest, Unit> rationaleCallback;
    public Function1<? super PermissionRequest, Unit> permanentlyDeniedCallback;
    public Function1<? super PermissionRequest, Unit> deniedCallback;
    public String[] permanentlyDeniedPermissions;
    public String[] deniedPermissions;

    /** Each set bit of defaults from bit 2 on replaces that argument by its default. */
    public PermissionRequest(PermissionFragment fragment, String[] permissions, boolean handleRationale, String rationaleMessage,
                             boolean handlePermanentlyDenied, String permanentlyDeniedMessage,
                             Function1<? super PermissionRequest, Unit> rationaleCallback, Function1<? super PermissionRequest, Unit> permanentlyDeniedCallback,
                             Function1<? super PermissionRequest, Unit> deniedCallback, String[] permanentlyDeniedPermissions,
                             String[] deniedPermissions, int defaults) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.handleRationale = (defaults & 4) != 0 || handleRationale;
        this.rationaleMessage = (defaults & 8) != 0 ? "" : rationaleMessage;
        this.handlePermanentlyDenied = (defaults & 16) != 0 || handlePermanentlyDenied;
        this.permanentlyDeniedMessage = (defaults & 32) != 0 ? "" : permanentlyDeniedMessage;
        this.rationaleCallback = rationaleCallback;
        this.permanentlyDeniedCallback = permanentlyDeniedCallback;
        this.deniedCallback = deniedCallback;
        this.permanentlyDeniedPermissions = (defaults & 512) != 0 ? new String[0] : permanentlyDeniedPermissions;
        this.deniedPermissions = (defaults & 1024) != 0 ? new String[0] : deniedPermissions;
    }
}
