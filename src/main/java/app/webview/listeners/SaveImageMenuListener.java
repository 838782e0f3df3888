/*
 * Context-menu handler for a WebView hit test. When the hit's extra string is a valid URL, it
 * queues a DownloadManager request with media scanning and a completion notification, then shows a
 * success toast; otherwise it shows an error toast. It returns false, so the click is not marked
 * as consumed.
 */
package app.webview.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import checks.RuntimeChecks;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;

public final class SaveImageMenuListener implements MenuItem.OnMenuItemClickListener {

    public final WebView.HitTestResult result;
    public final WebViewFragment fragment;

    public SaveImageMenuListener(WebView.HitTestResult result, WebViewFragment fragment) {
        this.result = result;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        WebView.HitTestResult result = this.result;
        Fragment fragment = this.fragment;
        RuntimeChecks.checkNotNullParameter(result, "$result");
        RuntimeChecks.checkNotNullParameter(fragment, "this$0");
        RuntimeChecks.checkNotNullParameter(it, "it");
        String extra = result.getExtra();
        Context context;
        int msg = 0;
        // isValidUrl is false for null or empty input, so a hit without an extra takes the error
        // branch.
        if (URLUtil.isValidUrl(extra)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(extra));
            request.allowScanningByMediaScanner();
            // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so a notification shows during the
            // download and after it finishes.
            request.setNotificationVisibility(1);
            // "download" is the DownloadManager system service name.
            Object systemService = fragment.requireContext().getSystemService("download");
            DownloadManager downloadManager = (DownloadManager) systemService;
            RuntimeChecks.checkNotNull(downloadManager);
            downloadManager.enqueue(request);
            context = fragment.requireContext();
            msg = R.string.image_saved_success;
        } else {
            context = fragment.requireContext();
            msg = R.string.image_saved_error;
        }
        // The success message confirms only that the download was queued, not that it finished.
        Toast.makeText(context, fragment.getString(msg), Toast.LENGTH_SHORT).show();

        return false;
    }
}
