/*
 * Hosts the web frontend in a WebView and connects it to native features: fullscreen video, file
 * picking behind a runtime permission, file downloads, PDF display, image saving, and storage of
 * tokens and credentials sent by page scripts. onViewCreated wires everything together. It reads
 * the saved access token and login flag, installs the chrome client, settings, PageWebViewClient,
 * a script bridge named Mobile, the download listener and the context menu, then loads the
 * frontend endpoint. File picking runs from onShowFileChooser through the permission request with
 * code 2001 to openFileChooser with code 1001, and comes back through onActivityResult into the
 * stored filePathCallback. Downloads run from downloadFile through DownloadManager to
 * downloadReceiver, which uses the isDownload flag set earlier to choose between opening the
 * downloads list and rendering the PDF with showPdf.
 */
package com.briverix.bluecolibri.ui.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.startup.BaseFragment
import app.startup.DismissClickListener
import app.startup.ListenerAdapter
import app.startup.SharedViewModelProvider
import com.briverix.bluecolibri.kulcsember.R
import com.briverix.bluecolibri.network.ApiClient
import com.briverix.bluecolibri.preferences.Preferences
import com.github.barteksc.pdfviewer.PDFView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import di.Injectable
import java.io.File
import java.net.URLDecoder
import pdf.PdfViewerListener
import permissions.PermissionOptions
import permissions.PermissionRequest
import security.EncryptedPreferencesProvider
import app.webview.listeners.ApiVersionCallback
import app.webview.listeners.ClearClickListener
import app.webview.listeners.CredentialsRunnable
import app.webview.listeners.DismissOrExitListener
import app.webview.listeners.JsEventBridge
import app.webview.listeners.RetryClickListener as PermissionActionListener
import app.webview.listeners.AppStoreClickListener as PermissionCancelListener
import app.webview.listeners.SaveImageMenuListener
import app.webview.listeners.WebViewDownloadListener

class WebViewFragment : BaseFragment(), Injectable {

    /**
     * preferences and api are never assigned in this class, so both must be set from outside
     * before onViewCreated, which reads them directly and inside the bridge and client callbacks.
     */
    lateinit var preferences: Preferences
    lateinit var api: ApiClient

    // firebase analytics
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Only assigned when onShowCustomView receives a FrameLayout. onHideCustomView removes this
     * same view from the fullscreen container.
     */
    lateinit var fullscreenView: View
    /**
     * The pending WebView chooser callback. onShowFileChooser sets it, and it is reset to null
     * after a result or a denial has been delivered, so each chooser request is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    // shared preferences
    lateinit var sharedPref: SharedPreferences
    /**
     * One editor is taken from sharedPref in onViewCreated and reused for every write: the token
     * is written with apply and the login flag with commit.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * Loaded from loggedInKey in onViewCreated and only read by the login step at the end of that
     * method.
     */
    var loggedIn: Boolean = false

    /**
     * Key names in the activity's private preferences. Values already stored stay readable only
     * while these exact spellings are kept.
     */
    private val accessTokenKey: String = "AccesToken"
    private val loggedInKey: String = "LoggedIn"

    /**
     * An empty string means there is no token. The value is loaded from preferences and replaced
     * by the auth bridge event, then sent as an accessToken cookie by the login step and by
     * downloadFile.
     */
    var accessToken: String = ""

    // when a version mismatch last cleared the caches
    @JvmField var lastCacheClearTime: Long = 0

    @JvmField val permissionHandler = PermissionOptions(
        rationaleHandler = { request: PermissionRequest ->
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.permission_denied))
                setMessage(getString(R.string.allow_to_asking_for_permission))
                setPositiveButton(getString(R.string.okay), PermissionActionListener(request, 0))
                setNegativeButton(getString(R.string.cancel), PermissionCancelListener(request, 0))
                setCancelable(false)
                show()
            }
        },
        permanentlyDeniedHandler = { request: PermissionRequest ->
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.permission_denied))
                setMessage(getString(R.string.app_settings_permissions_message))
                setPositiveButton(getString(R.string.app_settings), PermissionActionListener(request, 1))
                setNegativeButton(getString(R.string.cancel), PermissionCancelListener(request, 1))
                setCancelable(false)
                show()
            }
        },
        deniedHandler = { request: PermissionRequest ->
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.permission_denied))
                // Shows the count of denied permissions out of those requested. For example, 1
                // denied of 3 requested gives "1/3 " followed by the denied text.
                val message = "${request.deniedPermissions.size}/${request.permissions.size} ${getString(R.string.permission_denied)}"
                setMessage(message)
                setPositiveButton(getString(R.string.okay), DismissClickListener.dismissWebView)
                setCancelable(false)
                show()
            }
        }
    )
    @JvmField var versionMismatchCount: Int = 0
    /**
     * Set by downloadFile and read by downloadReceiver when a completion arrives. Only one value
     * is kept, so the receiver sees the value from the most recent downloadFile call.
     */
    private var isDownload = false
    /**
     * Guards registration so downloadReceiver is registered at most once and unregistered only
     * when registered. Android throws IllegalArgumentException when an unregistered receiver is
     * unregistered.
     */
    private var receiverRegistered = false

    /**
     * Unregisters the receiver before the view goes away and resets the flag, so a later view can
     * register it again.
     */
    override fun onDestroyView() {
        if (receiverRegistered) requireActivity().unregisterReceiver(downloadReceiver)
        receiverRegistered = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs after onCreateView has inflated fragment_web_view, so every requireView lookup here
     * finds its views. The token and login flag are loaded first because the login step at the end
     * depends on them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // show content, hide fullscreen container
        (requireView().findViewById<LinearLayout>(R.id.root_layout)).visibility = View.VISIBLE
        (requireView().findViewById<FrameLayout>(R.id.fullscreen)).visibility = View.GONE

        // shared preferences
        sharedPref = requireActivity().getPreferences(Context.MODE_PRIVATE)
        // Preferences come from the hosting activity, so they are shared with anything else that
        // uses the same activity's getPreferences.
        editor = sharedPref.edit()

        // firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // A missing token becomes "", which the login step treats as no token.
        accessToken = sharedPref.getString(accessTokenKey, null) ?: ""
        loggedIn = sharedPref.getBoolean(loggedInKey, false)

        // Swaps between the page layout and the fullscreen container, and routes page file inputs
        // into the native chooser.
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            // open fullscreen video
            override fun onShowCustomView(view: View, customViewCallback: CustomViewCallback?) {
                super.onShowCustomView(view, customViewCallback)
                // Custom views that are not a FrameLayout are ignored after the super call, and
                // the page layout stays visible.
                if (view is FrameLayout) {
                    fullscreenView = view
                    val fullscreen = requireView().findViewById<FrameLayout>(R.id.fullscreen)
                    fullscreen.addView(fullscreenView)
                    // show fullscreen view, hide webview
                    requireView().findViewById<FrameLayout>(R.id.fullscreen).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.root_layout).visibility = View.GONE
                }
            }

            // close fullscreen video
            override fun onHideCustomView() {
                super.onHideCustomView()
                // Removes the view stored by onShowCustomView and then restores the normal layout
                // visibility.
                requireView().findViewById<FrameLayout>(R.id.fullscreen).removeView(fullscreenView)
                // hide fullscreen view, show webview
                requireView().findViewById<FrameLayout>(R.id.fullscreen).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.root_layout).visibility = View.VISIBLE
            }

            // open file chooser
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Store the file path callback
                this@WebViewFragment.filePathCallback = filePathCallback

                // Check for permissions
                val permission =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13 and later use the media-image permission; older versions use
                        // external storage read.
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    }

                if (ContextCompat.checkSelfPermission(
                        requireContext(), permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // When the permission is missing on Android 13 and later, the chooser opens at
                    // once without a request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        openFileChooser()
                        return true
                    }
                    // Permission is not granted, request it
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(permission), 2001
                    )
                    // Returning true tells the WebView that filePathCallback will be answered
                    // later. For example, on Android 11 without storage permission, a request with
                    // code 2001 is made, and a denial later answers the page with null.
                    return true
                } else {
                    // When the permission is held on Android 13 and later, the request path is
                    // taken anyway, and onRequestPermissionsResult with code 2001 opens the
                    // chooser once it sees the grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(
                            requireActivity(), arrayOf(permission), 2001
                        )
                        return true
                    }
                    // Permission is already granted, proceed to open the file chooser
                    openFileChooser()
                    // On versions before Android 13 with the permission held, the chooser opens
                    // immediately.
                    return true
                }
            }
        }

        // configure webview settings
        val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.mediaPlaybackRequiresUserGesture = true
        // Every load goes to the network instead of the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        // Pages loaded from file URLs cannot read other files or other origins, even though file
        // and content access are enabled above.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.databaseEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.pluginState = WebSettings.PluginState.ON
        // This call is static, so it turns off remote debugging for every WebView in the process,
        // not only this one.
        WebView.setWebContentsDebuggingEnabled(false)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // The page is laid out at its viewport width and first shown zoomed out to fit the screen,
        // and the user can pinch-zoom.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        requireView().findViewById<WebView>(R.id.webView).webViewClient = PageWebViewClient(fragment = this@WebViewFragment)

        // add js interface
        requireView().findViewById<WebView>(R.id.webView).apply {
            // Page scripts reach this bridge under the name Mobile. Each call arrives as a base
            // name and a payload string; base names not listed here fall through the when and are
            // ignored.
            addJavascriptInterface(JsEventBridge { base, payload ->
                when (base) {
                    "auth" -> {
                        // check pushToken
                        val pushToken = preferences.prefs.getString("key.pushToken", null)
                        // The token is stored and sent only when a push token, a frontend endpoint
                        // and a project id are all present. Otherwise the auth payload is dropped
                        // without being saved.
                        if (pushToken != null &&
                            preferences.getFeEndpoint() != null &&
                            preferences.prefs.getString("key.projectId", null) != null
                        ) {
                            // Strips every double quote from the payload, so "\"abc\"" becomes
                            // abc, before storing and sending it.
                            accessToken = payload.replace("\"", "")
                            editor.putString(accessTokenKey, accessToken).apply()
                            // The non-null assertion holds because the same key was checked in the
                            // condition above.
                            val projectId = preferences.prefs.getString("key.projectId", null)!!
                            // Registers the push token for this project with a Bearer header built
                            // from the cleaned token. The call is asynchronous and only its result
                            // is logged.
                            api.sendToken(
                                "Bearer $accessToken",
                                pushToken,
                                projectId
                            ).enqueue(LoggingCallback())
                        }
                    }

                    "storeUsername" -> {
                        Log.e("AUTH", "STOREUSERNAME")
                        try {
                            // The provider may return null. In that case nothing is stored and
                            // only an analytics event records it. Any exception is logged,
                            // reported and shown as a toast by showError.
                            val prefs = EncryptedPreferencesProvider().getPreferences(requireContext())
                            if (prefs != null) {
                                val editor = prefs.edit()
                                editor.putString("username", payload).apply()
                                firebaseAnalytics.logEvent("bc_storeusername", null)
                            } else {
                                firebaseAnalytics.logEvent("bc_storeusername_esp_null", null)
                            }
                        } catch (e: Exception) {
                            showError(e)
                        }
                    }

                    "storePassword" -> {
                        Log.e("AUTH", "STOREPASSWORD")
                        try {
                            // The same flow as storeUsername, but it writes the payload under the
                            // password key.
                            val prefs = EncryptedPreferencesProvider().getPreferences(requireContext())
                            if (prefs != null) {
                                val editor = prefs.edit()
                                editor.putString("password", payload).apply()
                                firebaseAnalytics.logEvent("bc_storepassword", null)
                            } else {
                                firebaseAnalytics.logEvent("bc_storepassword_esp_null", null)
                            }
                        } catch (e: Exception) {
                            showError(e)
                        }
                    }

                    "getCredentials" -> {
                        Log.e("AUTH", "GETCREDENTIALS")
                        try {
                            // Posting to the WebView runs CredentialsRunnable on the UI thread,
                            // where view access is allowed.
                            requireView().findViewById<WebView>(R.id.webView).post(CredentialsRunnable(this@WebViewFragment))
                        } catch (e: Exception) {
                            showError(e)
                        }
                    }

                    "clearCredentials" -> {
                        Log.e("AUTH", "CLEARCREDENTIALS")
                        try {
                            val prefs = EncryptedPreferencesProvider().getPreferences(requireContext())
                            if (prefs != null) {
                                val editor = prefs.edit()
                                // clear removes every key in the provider's preference file, not
                                // only username and password.
                                editor.clear().apply()
                                firebaseAnalytics.logEvent("bc_clearcredentials", null)
                            } else {
                                firebaseAnalytics.logEvent("bc_clearcredentials_esp_null", null)
                            }
                        } catch (e: Exception) {
                            showError(e)
                        }
                    }

                    "version" -> {
                        // Passes the page-reported version on to ApiVersionCallback through
                        // fetchVersion.
                        fetchVersion(this@WebViewFragment, payload)
                    }
                }
            }, "Mobile")
        }

        val sharedViewModel = SharedViewModelProvider.getSharedViewModel()

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and restarts
        // with the next view.
        sharedViewModel.observe(viewLifecycleOwner, ListenerAdapter(this, 2))

        val feUrl = preferences.getFeEndpoint()

        // When no frontend endpoint is stored, no page is loaded at all.
        if (feUrl != null) requireView().findViewById<WebView>(R.id.webView).loadUrl(feUrl)

        // download files
        requireView().findViewById<WebView>(R.id.webView).setDownloadListener(WebViewDownloadListener(this))

        // save image
        requireView().findViewById<WebView>(R.id.webView).setOnCreateContextMenuListener(this)

        // fix login
        if (accessToken.isNotEmpty() && !loggedIn) {
            // Runs only with a stored token and no stored login flag. It sets the cookie for the
            // endpoint, commits the flag synchronously so later view creations skip this step, and
            // reloads so the page is requested again with the cookie.
            try {
                CookieManager.getInstance().setCookie(preferences.getFeEndpoint(), "accessToken=$accessToken")
                editor.putBoolean(loggedInKey, true)
                editor.commit()
                requireView().findViewById<WebView>(R.id.webView).reload()
            } catch (e: Exception) {
                Log.e("error", e.toString())
            }
        }
    }

    /**
     * PDFs and URLs marked for download are fetched by DownloadManager and finished in
     * downloadReceiver; every other type is opened inside the WebView. Empty or null URLs are
     * ignored. Any failure in the outer block removes the progress overlay and shows the error.
     */
    fun downloadFile(url: String?, mimeType: String?, contentDisposition: String) {
        try {
            if (url.isNullOrEmpty()) return

            val downloadRequest = DownloadManager.Request(Uri.parse(url))

            // Remembered in a field so downloadReceiver can choose between the downloads list and
            // the PDF viewer.
            isDownload = url.contains("&download=true")

            if (mimeType == "application/pdf" || isDownload) {
                // handle pdf and downloads
                if (!receiverRegistered) requireActivity().registerReceiver(
                    downloadReceiver, IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE
                    )
                )
                receiverRegistered = true
                // Without the "''" marker, the file name is the last path segment, so a URL ending
                // in /files/report.pdf gives report.pdf. With the marker, the text after it is
                // URL-decoded, so a disposition ending in ''my%20file.pdf gives "my file.pdf". A
                // slash is replaced with _, so a%2Fb.pdf gives a_b.pdf.
                val fileName = if (contentDisposition.indexOf("''") == -1) {
                    url.substring(url.lastIndexOf('/') + 1)
                } else {
                    URLDecoder.decode(
                        contentDisposition.substring(contentDisposition.indexOf("''") + 2),
                        "UTF-8"
                    ).replace("/", "_")
                }

                try {
                    val file = File(
                        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS, "/" + fileName)

                    // Deletes an existing file with the same name in the public Downloads folder
                    // through its FileProvider URI before the new request is queued. Errors here
                    // are shown but do not stop the download.
                    if (file.exists()) {
                        val uri = FileProvider.getUriForFile(requireActivity(), "com.briverix.bluecolibri.kulcsember", file)
                        requireActivity().contentResolver.delete(uri, null, null)
                    }
                } catch (e: Exception) {
                    showError(e)
                }

                downloadRequest.allowScanningByMediaScanner()
                downloadRequest.setTitle(fileName)
                // mimeType may be null here when the download was chosen because of the download
                // marker.
                downloadRequest.setMimeType(mimeType)
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                // add tokens
                downloadRequest.addRequestHeader("Cookie", "accessToken=$accessToken")

                // get download service and enqueue file
                val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The returned id is not kept; downloadReceiver reads the id from the completion
                // broadcast instead.
                manager.enqueue(downloadRequest)

                // inform the user
                Toast.makeText(requireContext(), R.string.please_wait, Toast.LENGTH_SHORT).show()

                // block touches and show the progressbar
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // Touches stay blocked until hideProgressbar clears the flag, which happens when
                // downloadReceiver finds the finished download or when the outer catch runs.
                requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.VISIBLE
            } else {
                try {
                    // Other file types are shown through an external web document viewer that
                    // receives the original URL as a query parameter.
                    requireView().findViewById<WebView>(R.id.webView).loadUrl("https://docs.google.com/gview?embedded=true&url=$url")
                } catch (e: Exception) {
                    showError(e)
                }
            }
        } catch (e: Exception) {
            hideProgressbar()
            showError(e)
        }
    }

    /**
     * Handles completion broadcasts for downloads started by downloadFile. It looks up the
     * download by id, removes the progress overlay, and then either opens the downloads list or
     * displays the PDF.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {

                // get id
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ZERO.toLong())

                // get download manager
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)

                // values
                val cursor: Cursor = manager.query(query)
                // With no matching row, the overlay and touch block are left as they are, and only
                // the cursor is closed.
                if (cursor.moveToFirst()) {
                    // get values from cursor
                    val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    val mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))

                    // hide progressbar
                    hideProgressbar()

                    // handle status cases
                    if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
                        // Downloads marked by the URL flag end by opening the system downloads
                        // list. The flag is reset so the next PDF completion goes to the viewer
                        // branch.
                        if (isDownload) {
                            // handle downloaded file
                            isDownload = false

                            // inform success
                            Toast.makeText(
                                context,
                                getString(R.string.download_completed),
                                Toast.LENGTH_LONG
                            ).show()

                            // open download folder
                            startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                        } else {
                            // handle pdf file
                            // get uri from media store
                            val downloadedFileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On Android 10 and later, DownloadManager supplies a content URI;
                                // earlier versions parse the stored local URI, which may be a file
                                // URI.
                                manager.getUriForDownloadedFile(downloadId)
                            } else {
                                Uri.parse(localUri)
                            }

                            try {
                                var uri = downloadedFileUri

                                // file URIs are converted into content URIs through the
                                // FileProvider authority, so they can be read and passed in an
                                // intent with a read grant.
                                if ("file" == uri.scheme) {
                                    val file = File(uri.path)
                                    uri = FileProvider.getUriForFile(requireContext(), "com.briverix.bluecolibri.kulcsember", file)
                                }

                                // proceed to open the file
                                var isPasswordProtected = true
                                // This intent is only started for types other than PDF. It grants
                                // read access to the receiving app and keeps the viewer out of the
                                // back stack.
                                val intent = Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(uri, mediaType).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

                                if (mediaType == "application/pdf") {
                                    // check if file is password protected
                                    val descriptor = requireContext().contentResolver.openFileDescriptor(uri, "r")
                                    if (descriptor != null) {
                                        try {
                                            // PdfRenderer throws SecurityException for a
                                            // password-protected PDF. On success, closing the
                                            // renderer also closes the descriptor.
                                            PdfRenderer(descriptor).close()
                                            isPasswordProtected = false
                                        } catch (_: SecurityException) {
                                            // When the renderer failed, it never took the
                                            // descriptor, so the descriptor is closed here
                                            // instead.
                                            descriptor.close()
                                        }
                                    } else {
                                        // A null descriptor counts as not protected, and the PDF
                                        // is shown without a password.
                                        isPasswordProtected = false
                                    }
                                    var password = ""

                                    if (isPasswordProtected) {
                                        // ask for password
                                        val passwordEditText = EditText(requireContext())

                                        // Masks the typed text like a password field.
                                        passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                                        AlertDialog.Builder(requireContext()).apply {
                                            setTitle(getString(R.string.password))
                                            setView(passwordEditText)
                                            // The password typed on OK is passed to showPdf.
                                            // Cancel uses DismissOrExitListener.DISMISS, and the
                                            // PDF is then not shown.
                                            setPositiveButton(getString(R.string.okay)) { _, _ ->
                                                password = passwordEditText.text.toString()

                                                // show pdf
                                                showPdf(uri, password)
                                            }
                                            setNegativeButton(getString(R.string.cancel), DismissOrExitListener.DISMISS)
                                        }.show()
                                    } else showPdf(uri, null)
                                } else {
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                                showError(e)
                            }
                        }
                    }
                }
                // Closed whether or not a row was found.
                cursor.close()
            }
        }
    }

    /**
     * The activity's own context menu is built first; then a save item is added when the
     * long-press hit an image.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        requireActivity().onCreateContextMenu(menu, v, menuInfo)

        // handle context menu for save image
        val result: WebView.HitTestResult = requireView().findViewById<WebView>(R.id.webView).hitTestResult
        // Matches both plain images and images inside links.
        if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Item id 1, with group and order set to ZERO. SaveImageMenuListener receives the hit
            // result and this fragment.
            menu.add(ZERO, 1, ZERO, getString(R.string.save_image)).setOnMenuItemClickListener(
                SaveImageMenuListener(result, this)
            )
        }
    }

    /**
     * Loads the URI into the PDFView, passing the given password and a PdfViewerListener built
     * with this fragment. It then shows the PDF view and a back button whose click listener is a
     * ClearClickListener built with this fragment. The password is null for unprotected files.
     * Failures are reported through showError.
     */
    fun showPdf(attachmentUri: Uri, password: String?) {
        try {
            // show pdf
            requireView().findViewById<PDFView>(R.id.pdfView).b_2(e.p_2(attachmentUri), null).apply {
                b = true
                g = false
                c = true
                f = ZERO
                h = false
                i = password
                j = null
                k = true
                l = 0
                m = false
                n = v1.a_2.WIDTH
                o = false
                q = false
                p = false
                r = false
                d = PdfViewerListener(this@WebViewFragment, 2)
            }.a()

            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE

            // show back button
            requireView().findViewById<ImageButton>(R.id.backBtn).visibility = View.VISIBLE

            // handle back button click
            requireView().findViewById<ImageButton>(R.id.backBtn).setOnClickListener(ClearClickListener(this@WebViewFragment, 0))
        } catch (e: Exception) {
            showError(e)
        }
    }

    /**
     * Code 1001 matches openFileChooser. parseResult gives null for a cancelled pick, which still
     * answers the page, and the callback is then dropped so it cannot be called twice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    /**
     * Only one permission is requested with code 2001, so only the first result is checked. A
     * denial or an empty result, as after an interrupted request, answers the page with null.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 2001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                openFileChooser()
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    /**
     * Offers every MIME type, limited to items that can be opened as streams. The result comes
     * back through onActivityResult with code 1001.
     */
    fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        val chooserIntent = Intent.createChooser(intent, getString(R.string.file_chooser))
        startActivityForResult(chooserIntent, 1001)
    }

    inner class PageWebViewClient(private val fragment: WebViewFragment) : WebViewClient() {
        // the frontend version is only checked after the first finished page load
        private var pageLoaded = false

        /**
         * Returns true for every URL, so the WebView never navigates on its own. Frontend links
         * are loaded explicitly, and all others are handed to another app. Cookies are flushed to
         * storage first.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
            // forces the cookies to be synced
            CookieManager.getInstance().flush()

            // Links carrying the &internal-link marker stay in the WebView even when they are not
            // frontend URLs.
            if (isFrontendUrl(request) || request.contains("&internal-link")) view.loadUrl(request)
            else {
                try {
                    // create intent
                    val intent = Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(request))
                    // start intent
                    fragment.startActivity(intent)
                } catch (exception: Exception) {
                    // When no app can handle the URL, the resulting exception is shown as a toast.
                    fragment.showError(exception)
                }
            }
            return true
        }

        /**
         * A URL must both start with the endpoint text and have the same host, ignoring case. A
         * URL that only starts with the endpoint text but has a longer host name fails the host
         * comparison. A missing endpoint or host gives false.
         */
        private fun isFrontendUrl(url: String): Boolean {
            val endpoint = fragment.preferences.getFeEndpoint() ?: return false
            if (!url.startsWith(endpoint)) return false
            val baseHost = Uri.parse(endpoint).host ?: return false
            val targetHost = Uri.parse(url).host ?: return false
            return targetHost.equals(baseHost, ignoreCase = true)
        }

        /**
         * Shows a message dialog whose only button uses DismissOrExitListener.EXIT. With a null
         * view, no dialog is shown.
         */
        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
            view?.let { AlertDialog.Builder(it.context) }?.apply {
                setMessage(R.string.notification_error_ssl_cert_invalid)
                setPositiveButton(R.string.okay, DismissOrExitListener.EXIT)
            }?.create()?.show()
        }

        /**
         * The version check runs at most once per client instance, after the first finished page
         * load, and only when no frontend version has been stored yet. It passes a null payload.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            if (pageLoaded) return
            if (fragment.preferences.prefs.getString("key.frontendVersion", null) == null) fetchVersion(fragment, null)
            pageLoaded = true
        }
    }

    /**
     * Undoes the overlay set by downloadFile. Errors, such as the view already being gone, are
     * only logged.
     */
    fun hideProgressbar() {
        try {
            // close progressbar
            requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (_: Exception) {
            Log.e("bc_error", "hideProgressbar")
        }
    }

    /**
     * Logs the message, records the exception in Crashlytics and shows it as a short toast. A null
     * message falls back to the unknown-error text.
     */
    fun showError(exception: Exception) {
        Log.e("bc_error", exception.localizedMessage ?: getString(R.string.unknown_error))
        // report error to crashlytics
        FirebaseCrashlytics.getInstance().recordException(exception)
        Toast.makeText(requireActivity(), exception.localizedMessage ?: getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * fetchVersion queues an asynchronous version request whose result goes to ApiVersionCallback
     * with the given payload. That payload is null from onPageFinished and the page's value from
     * the bridge. ZERO supplies the zero used for menu groups, orders and the default download id.
     */
    companion object { const val ZERO = 0; fun fetchVersion(fragment: WebViewFragment, payload: String?) = fragment.api.getVersion().enqueue(ApiVersionCallback(payload, fragment)) }
}
