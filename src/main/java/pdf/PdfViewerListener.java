package pdf;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Like the other merged listeners, kind picks the behaviour; kind 2 shows a failed PDF load
 * through the web view fragment.
 */
public final class PdfViewerListener implements PDFView.OnErrorListener {
    public final WebViewFragment fragment;
    public final int kind;

    public PdfViewerListener(WebViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onError(Throwable t) {
        fragment.showError(t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
