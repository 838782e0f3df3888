/*
 * Captures the arguments for one download so the call can run immediately or later. The download
 * listener either invokes it at once or hands it to the permission fragment's callback to run
 * after the permission result.
 */
package app.webview.listeners;

import app.functional.NullaryFunction;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the download arguments and calls downloadFile with them on each invoke(). It always
 * returns Unit.INSTANCE.
 */
public final class StartDownloadTask extends Lambda implements NullaryFunction {

    public final WebViewFragment fragment;
    public final String url;
    public final String mimeType;
    public final String contentDisposition;

    public StartDownloadTask(WebViewFragment fragment, String url, String mimeType, String contentDisposition) {
        // Arity 0 for the Lambda base, matching the argument-less invoke.
        super(0);
        this.fragment = fragment;
        this.url = url;
        this.mimeType = mimeType;
        this.contentDisposition = contentDisposition;
    }

    @Override
    public Object invoke() {
        WebViewFragment fragment = this.fragment;

        fragment.downloadFile(this.url, this.mimeType, this.contentDisposition);
        return Unit.INSTANCE;
    }
}
