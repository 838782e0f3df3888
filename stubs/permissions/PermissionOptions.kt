// Stand-in for the runtime-permission helper library's options (not served): the handlers the caller gives.
package permissions

class PermissionOptions(
    rationaleHandler: ((PermissionRequest) -> Unit)? = null,
    permanentlyDeniedHandler: ((PermissionRequest) -> Unit)? = null,
    deniedHandler: ((PermissionRequest) -> Unit)? = null
) {
    @JvmField var handleRationale: Boolean = true
    @JvmField var rationaleMessage: String = ""
    @JvmField var handlePermanentlyDenied: Boolean = true
    @JvmField var permanentlyDeniedMessage: String = ""
    @JvmField var rationaleCallback: ((PermissionRequest) -> Unit)? = rationaleHandler
    @JvmField var permanentlyDeniedCallback: ((PermissionRequest) -> Unit)? = permanentlyDeniedHandler
    @JvmField var deniedCallback: ((PermissionRequest) -> Unit)? = deniedHandler
}
