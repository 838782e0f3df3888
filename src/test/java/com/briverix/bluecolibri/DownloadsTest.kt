/*
 * Drives the web view's download, PDF viewer, image saving and file chooser paths through
 * Robolectric shadows. Before each test the saved endpoint points at the mock server, a content
 * provider for the downloads authority serves files from the cache directory, and the app opens on
 * the web view. Helpers play the platform's part: download calls the web view's download listener,
 * complete writes the file and sends ACTION_DOWNLOAD_COMPLETE, answer returns a permission result
 * and click presses a dialog button. Three nested shadows add a media type column to the download
 * manager, make the PDF renderer refuse encrypted files, and parse chooser results. at28 sets
 * SDK_INT to 28 to reach the storage permission branch.
 */
package com.briverix.bluecolibri

import android.app.Activity.RESULT_OK
import android.app.DownloadManager
import android.app.DownloadManager.*
import android.content.*
import android.content.DialogInterface.*
import android.content.pm.PackageManager.*
import android.content.pm.ProviderInfo
import android.database.*
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.*
import android.view.*
import android.view.View.*
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import android.webkit.WebView.HitTestResult.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.android.internal.view.menu.ContextMenuBuilder
import com.briverix.bluecolibri.kulcsember.R
import com.briverix.bluecolibri.ui.webview.WebViewFragment
import com.github.barteksc.pdfviewer.PDFView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.util.ReflectionHelpers

private const val PDF = "https://x.test/files/7"
/**
 * A filename* parameter in percent-encoding: %20 decodes to a space and %2F to a slash, which the
 * expected title "Q3 report_v2.pdf" shows is replaced by an underscore.
 */
private const val NAMED = "attachment; filename*=UTF-8''Q3%20report%2Fv2.pdf"
/**
 * At API 28 a download asks for both permissions at once, while the file chooser asks only for the
 * first.
 */
private val STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Registers the three nested shadows for every test in this class.
 */
@Config(shadows = [DownloadsTest.Downloads::class, DownloadsTest.Renderer::class, DownloadsTest.ChooserResult::class])
class DownloadsTest : AppTestBase() {
    lateinit var activity: MainActivity
    lateinit var web: WebViewFragment
    lateinit var webView: WebView

    @Before
    fun openPortal() {
        RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0).edit()
            .putString("key.fe_endpoint", server.url("/portal").toString().replace(Regex("/$"), "")).commit()
        val downloads: ContentProvider = object : FileProvider() { // the system's download provider
            override fun openFile(uri: Uri, mode: String) =
                ParcelFileDescriptor.open(File(activity.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        }
        // The provider is given the downloads authority, and the shadow resolver routes URIs with
        // that authority to it.
        downloads.attachInfoForTesting(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = "downloads" })
        ShadowContentResolver.registerProviderInternal("downloads", downloads)
        // activity must be set before any file is opened, because openFile reads activity.cacheDir
        // only when it is called.
        activity = startApp()
        web = shownFragment() as WebViewFragment
        webView = view(R.id.webView)
    }

    @Test
    fun downloadIsQueuedUnderItsDispositionNameBehindProgressBar() {
        download(PDF, NAMED)
        // The shadow download manager numbers requests from 0, so the first download is id 0; its
        // title is the name decoded from the disposition.
        assertEquals("Q3 report_v2.pdf", request(0).title)
        assertEquals(VISIBLE, view<View>(R.id.progressBar).visibility)
    }

    @Test
    fun unnamedDownloadTakesUrlNameAndOtherTypesGoToDocViewer() {
        // An inline disposition has no file name, so the title falls back to the last segment of
        // the URL.
        download("https://x.test/files/plan.pdf", "inline")
        // A MIME type other than PDF is not queued: the web view loads the online document viewer
        // with the file's URL appended, so requestCount stays 1.
        download("https://x.test/a.docx", "", "application/msword")
        assertEquals(1, dm().requestCount)
        assertEquals("plan.pdf", request(0).title)
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://x.test/a.docx", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun upToApi28DownloadWaitsForBothStoragePermissionsAndItsPdfOpens() {
        // At API 28 with neither storage permission granted, the download is held and a permission
        // request is started instead.
        download28()
        assertEquals(0, dm().requestCount)
        // Granting both in the answer releases the held download, which then gets queued.
        assertEquals(STORAGE.toList(), answer(0))
        assertEquals(1, dm().requestCount)

        shadowOf(activity.application).grantPermissions(*STORAGE)
        // With both permissions already granted the download is queued directly, with no
        // permission request started.
        download28()
        assertEquals(2, dm().requestCount)
        assertNull(next())
        // As on a device, the public Download folder lies in external storage; the file:// URI is read through the FileProvider.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        // Completing id 1 at API 28 writes the file to the request's own destination in the public
        // Download folder rather than the cache directory.
        at28 { complete(1, "%PDF-1.4 public", File(request(1).destination.path!!)) }
        assertEquals("%PDF-1.4 public", String(view<PDFView>(R.id.pdfView).document))
    }

    @Test
    fun deniedPermissionOffersRetryOrCancelWhileAskableAndAppSettingsOnceNot() {
        // A rationale of true means the permissions can still be asked for, so a denial offers to
        // ask again.
        rationale(true)
        download28()
        // Each permission is answered with -1, a denial; the dialog's positive button asks again,
        // and granting then queues the held download.
        answer(-1)
        assertEquals(text(R.string.allow_to_asking_for_permission), click(BUTTON_POSITIVE))
        answer(0)
        assertEquals(1, dm().requestCount)
        // A second denial followed by the negative button drops the download, with no further
        // request or dialog.
        download28()
        answer(-1)
        click(BUTTON_NEGATIVE)
        assertNull(next())

        // A rationale of false after a denial makes the dialog send the user to the app settings
        // screen instead.
        rationale(false)
        download28()
        answer(-1)
        assertEquals(text(R.string.app_settings_permissions_message), click(BUTTON_POSITIVE))
        val settings = next()!!.intent
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // Coming back from settings with the permissions still missing shows the denied message,
        // prefixed as asserted, and queues nothing.
        shadowOf(activity).receiveResult(settings, 0, null)
        idle()
        assertEquals("2/2 " + text(R.string.permission_denied), click(BUTTON_POSITIVE))
        assertEquals(1, dm().requestCount)
    }

    @Test
    fun completedFileDownloadSaysSoAndOpensDownloadsList() {
        download(PDF, NAMED)
        // The CSV export becomes download id 1 with the same disposition name.
        download("https://x.test/export?id=3&download=true", NAMED, "text/csv")
        complete(1, "a;b")
        assertEquals(text(R.string.download_completed), getTextOfLatestToast())
        // A completed file that isn't a PDF opens the system list of downloads.
        assertEquals(ACTION_VIEW_DOWNLOADS, shadowOf(activity).nextStartedActivity.action)
        // nextStartedActivity removes each intent it returns, so null here means the broadcast
        // started only one activity.
        assertNull(shadowOf(activity).nextStartedActivity) // handled once, not again as a file to view
        assertEquals(GONE, view<View>(R.id.progressBar).visibility)

        // Destroying the activity must unregister its completion receiver, so no receiver is left
        // for ACTION_DOWNLOAD_COMPLETE.
        controller.pause().stop().destroy()
        assertEquals(0, shadowOf(activity.application).getReceiversForIntent(Intent(ACTION_DOWNLOAD_COMPLETE)).size)
    }

    @Test
    fun completedPdfOpensInViewerWhoseBackButtonClosesIt() {
        download(PDF, NAMED)
        complete(0, "%PDF-1.4 report")
        val pdf = view<PDFView>(R.id.pdfView)
        assertEquals("%PDF-1.4 report", String(pdf.document))
        assertEquals(VISIBLE, pdf.visibility)

        // The viewer's back button hides both the PDF view and itself.
        view<View>(R.id.backBtn).performClick()
        assertEquals(GONE, pdf.visibility)
        assertEquals(GONE, view<View>(R.id.backBtn).visibility)
    }

    @Test
    fun passwordProtectedPdfAsksForThePasswordFirst() {
        download(PDF, NAMED)
        // The /Encrypt marker makes the Renderer shadow throw SecurityException, and the fragment
        // answers that with a password dialog instead of showing the viewer.
        complete(0, "%PDF-1.7 /Encrypt")
        val pdf = view<PDFView>(R.id.pdfView)
        assertEquals(GONE, pdf.visibility)

        // The password field is the first child of the AppCompat dialog's custom view container.
        val field = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!
        (field.getChildAt(0) as EditText).setText("s3cret")
        click(BUTTON_POSITIVE)
        assertEquals(VISIBLE, pdf.visibility)
        assertEquals("s3cret", pdf.password)
    }

    @Test
    fun completedDownloadOfOtherTypeOpensThroughActionView() {
        download(PDF, NAMED)
        // Menu item 1 of the long-press menu queues the image as the second download, id 1.
        longPress(IMAGE_TYPE, "https://x.test/img/cat.png").performIdentifierAction(1, 0)
        // The request's MIME type and destination are set as the download manager would record
        // them once the download is served and stored.
        dm().getRequest(1).setMimeType("image/png").setDestinationUri(Uri.parse("file:///c/cat.png")) // as served and stored
        complete(1, "png")

        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The view intent carries the provider's content URI for id 1 and the media type read
        // through the Downloads shadow's extra column.
        assertEquals("content://downloads/all_downloads/1", view.dataString)
        assertEquals("image/png", view.type)
    }

    @Test
    fun longPressedImageCanBeSavedByItsUrl() {
        // The first menu item is titled save_image, and its identifier 1 starts the save.
        val menu = longPress(SRC_IMAGE_ANCHOR_TYPE, "https://x.test/img/cat.png")
        assertEquals(text(R.string.save_image), menu.getItem(0).title)
        menu.performIdentifierAction(1, 0)
        assertEquals("https://x.test/img/cat.png", request(0).uri.toString())
        assertEquals(text(R.string.image_saved_success), getTextOfLatestToast())
    }

    @Test
    fun imageWithoutValidUrlIsNotSavedAndLinksOfferNoSaving() {
        // A blob: address can't be fetched by the download manager, so saving shows the error
        // toast and queues nothing.
        longPress(IMAGE_TYPE, "blob:https://x.test/1").performIdentifierAction(1, 0)
        assertEquals(text(R.string.image_saved_error), getTextOfLatestToast())
        assertEquals(0, dm().requestCount)
        // A plain link hit gives an empty menu.
        assertEquals(0, longPress(SRC_ANCHOR_TYPE, "https://x.test/page").size())
    }

    @Test
    fun pdfThatFailsToLoadIsShownAndReported() {
        // "<html>" isn't a PDF, so loading fails; the toast text is the failure's message, and the
        // same message is recorded to Crashlytics.
        web.showPdf(document("<html>"), null)
        assertEquals("File not in PDF format or corrupted.", getTextOfLatestToast())
        assertEquals(getTextOfLatestToast(), FirebaseCrashlytics.getInstance().recorded.last().message)
    }

    @Test
    fun backKeyClosesViewerFirstThenGoesBackInPage() {
        // Two history entries mean the web view can go back once the viewer is closed.
        shadowOf(webView).run { pushEntryToHistory(PDF); pushEntryToHistory("$PDF#2") }
        web.showPdf(document("%PDF-"), null)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // With the viewer open, back returns false, closes the viewer and its button, and does not
        // call goBack.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(GONE, view<View>(R.id.pdfView).visibility)
        assertEquals(GONE, view<View>(R.id.backBtn).visibility)
        assertEquals(0, shadowOf(webView).goBackInvocations)

        // With the viewer closed, the next back key calls goBack on the web view.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun fileInputOpensChooserAndHandsChosenFileToPage() {
        var received: Array<Uri>? = null
        // true tells the web view that the page's callback will be answered later.
        assertTrue(chooseFile { received = it })
        val chooser = next()!!.intent
        // The started intent is a chooser that wraps an ACTION_GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        val file = Uri.parse("content://media/external/images/1")
        // A result of RESULT_OK with data passes through the ChooserResult shadow to the page's
        // callback as a one-element array.
        shadowOf(activity).receiveResult(chooser, RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), received)
    }

    @Test
    fun mediaPermissionResultOpensChooserOnlyWhenGranted() {
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        // received starts as an empty array so that a null answer can be told apart from the
        // callback never running.
        var received: Array<Uri>? = arrayOf()
        assertTrue(chooseFile { received = it }) // the page's callback is answered after the permission result
        // A denial starts no chooser and answers the page with null, so the page isn't left
        // waiting.
        answer(-1)
        assertNull(next())
        assertNull(received)
        chooseFile {}
        // A grant opens an ACTION_CHOOSER.
        answer(0)
        assertEquals(Intent.ACTION_CHOOSER, next()!!.intent.action)
        // At API 28 the chooser asks only for READ_EXTERNAL_STORAGE.
        assertTrue(at28 { chooseFile {} })
        assertEquals(listOf(STORAGE[0]), answer(0))
        assertEquals(Intent.ACTION_CHOOSER, next()!!.intent.action)
    }

    // Takes the next activity started for result off Robolectric's queue, or null when none is
    // left.
    fun next(): ShadowActivity.IntentForResult? = shadowOf(activity).nextStartedActivityForResult

    // Looks the view up in the web fragment; !! fails the test at once if the id is missing.
    fun <T : View> view(id: Int): T = web.requireView().findViewById(id)!!

    fun text(id: Int): String = activity.getString(id)

    // The Downloads shadow behind the activity's DownloadManager, giving its request count and
    // requests.
    fun dm(): Downloads = Shadow.extract(activity.getSystemService(DownloadManager::class.java))

    // The shadow of the request with that id, which exposes its title, URI, destination and
    // status.
    fun request(id: Long): ShadowDownloadManager.ShadowRequest = Shadow.extract(dm().getRequest(id))

    fun download(url: String, disposition: String, mimeType: String = "application/pdf") {
        // The listener gets the user agent "UA" and a content length of 0; the idle then runs the
        // queued main-thread work and any dialog.
        shadowOf(webView).downloadListener.onDownloadStart(url, "UA", disposition, mimeType, 0)
        idle()
    }

    fun download28() = at28 { download(PDF, NAMED) }

    // SDK_INT is overwritten only for the block and restored in finally even if the block throws,
    // so the rest of the test runs at the configured level.
    fun <T> at28(block: () -> T): T {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            return block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    /** Answers the system's permission dialog; returns the permissions it asked for. */
    fun answer(result: Int): List<String> {
        // The permission request appears as an intent started for result, carrying the requested
        // names.
        val asked = next()!!.intent
        val names = asked.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Every asked permission gets the same code, 0 for granted or -1 for denied, and the
        // result is delivered back to the activity.
        shadowOf(activity).receiveResult(asked, RESULT_OK, Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
        idle()
        return names.toList()
    }

    // Sets the rationale flag for both storage permissions.
    fun rationale(show: Boolean) = STORAGE.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, show) }

    /** Clicks a button of the dialog on screen; returns its message. */
    fun click(button: Int): String {
        // The message is read before the click, since the click may dismiss the dialog or open
        // another.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(button).performClick()
        idle()
        return message
    }

    /** The download manager finishes download id with this content. */
    fun complete(id: Long, content: String, file: File = File(activity.cacheDir, "$id")) {
        // Creates the parent directories, such as the public Download folder, before writing.
        file.parentFile!!.mkdirs()
        file.writeText(content)
        // The same content is registered for the download's content URI, so reading through the
        // content resolver returns these bytes.
        document(content, "content://downloads/all_downloads/$id")
        // Marks the request as successful so a query for this id reports that status.
        request(id).status = STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(ACTION_DOWNLOAD_COMPLETE).putExtra(EXTRA_DOWNLOAD_ID, id))
        idle()
    }

    // Registers an input stream holding the given text for the URI; the default URI is for
    // documents not tied to a download.
    fun document(content: String, uri: String = "content://x.test/doc"): Uri = Uri.parse(uri).also {
        shadowOf(activity.contentResolver).registerInputStream(it, ByteArrayInputStream(content.toByteArray()))
    }

    // Sets the hit result the web view will report and builds its context menu into a fresh
    // builder, which is returned for inspection.
    fun longPress(type: Int, extra: String) = ContextMenuBuilder(activity).also {
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
        webView.createContextMenu(it)
    }

    // File chooser parameters for a single file of any type, without capture.
    fun chooseFile(callback: (Array<Uri>?) -> Unit) = shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, object : FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = null
    })

    /** The system download manager, which also reports each download's media type. */
    @Implements(DownloadManager::class)
    class Downloads : ShadowDownloadManager() {
        @Implementation
        override fun query(query: Query): Cursor = object : CursorWrapper(super.query(query)) {
            // Maps COLUMN_MEDIA_TYPE to index 99, which getString below answers from the request.
            override fun getColumnIndex(name: String) = if (name == COLUMN_MEDIA_TYPE) 99 else super.getColumnIndex(name)

            // For index 99 it reads the row's COLUMN_ID, finds that request's shadow and returns
            // its MIME type, or null if none was set.
            override fun getString(column: Int): String? = if (column != 99) super.getString(column)
            else Shadow.extract<ShadowRequest>(getRequest(getLong(getColumnIndex(COLUMN_ID)))).mimeType?.toString()
        }
    }

    /** The native PDF renderer: it can't open an encrypted document without the password. */
    @Implements(PdfRenderer::class)
    class Renderer {
        lateinit var input: ParcelFileDescriptor

        @Implementation
        fun __constructor__(input: ParcelFileDescriptor) {
            // Reads the whole descriptor; if its text holds "/Encrypt" it throws before keeping
            // the input, as a document without its password can't be opened.
            if ("/Encrypt" in FileInputStream(input.fileDescriptor).readBytes().decodeToString()) throw SecurityException("password required")
            this.input = input
        }

        @Implementation
        fun close() = input.close()
    }

    /** The WebView provider's reading of a file chooser's result. */
    @Implements(FileChooserParams::class)
    class ChooserResult {
        companion object {
            @JvmStatic
            @Implementation
            fun parseResult(resultCode: Int, data: Intent?) = if (resultCode == RESULT_OK) data?.data?.let { arrayOf(it) } else null
        }
    }
}
