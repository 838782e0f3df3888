/*
 * View click listener with two behaviours chosen by mode. Mode 0 hides the PDF view and the back
 * button of a WebViewFragment target. Any other mode clears the text of a ClearableInput target's
 * EditText and then notifies the target. The target's type must match the mode for the cast to
 * succeed.
 */
package app.webview.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import checks.RuntimeChecks;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;
import com.github.barteksc.pdfviewer.PDFView;

import inputs.ClearableInput;

public final class ClearClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ClearClickListener(Object owner, int mode) {
        this.mode = mode;
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WebViewFragment webViewFragment = (WebViewFragment) target;
                RuntimeChecks.checkNotNullParameter(webViewFragment, "this$0");
                ((PDFView) webViewFragment.getCachedView(R.id.pdfView)).setVisibility(8);
                ((ImageButton) webViewFragment.getCachedView(R.id.backBtn)).setVisibility(8);
                return;
            default:
                ClearableInput homeFragment = (ClearableInput) target;
                EditText editText = homeFragment.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Called whenever an EditText exists, even if its text was null.
                    homeFragment.onTextCleared();
                }
        }
    }
}
