/*
 * Dialog button listener that reads the password typed into an EditText and opens the attachment
 * as a PDF with it through the fragment's showPdf. password and attachmentUri are shared ObjectRef
 * holders, so writing password.element also makes the text visible to any other code holding the
 * same holder.
 */
package app.webview.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import checks.RuntimeChecks;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class SaveAttachmentClickListener implements DialogInterface.OnClickListener {

    public final ObjectRef password;
    public final ObjectRef attachmentUri;
    public final EditText input;
    public final WebViewFragment owner;

    public SaveAttachmentClickListener(ObjectRef password, EditText input, WebViewFragment owner, ObjectRef attachmentUri) {
        this.password = password;
        this.input = input;
        this.owner = owner;
        this.attachmentUri = attachmentUri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ObjectRef password = this.password;
        EditText input = this.input;
        WebViewFragment owner = this.owner;
        ObjectRef attachmentUri = this.attachmentUri;
        RuntimeChecks.checkNotNullParameter(password, "$password");
        RuntimeChecks.checkNotNullParameter(input, "$input");
        RuntimeChecks.checkNotNullParameter(owner, "this$0");
        RuntimeChecks.checkNotNullParameter(attachmentUri, "$attachmentUri");
        // The password is stored in the holder before showPdf reads it back from there.
        password.element = input.getText().toString();
        // attachmentUri.element must hold a Uri, or this cast throws.
        owner.showPdf((Uri) attachmentUri.element, (String) password.element);
    }
}
