/*
 * Exposes an event method to JavaScript running in a WebView and passes each event name and data
 * string on to the callback given at construction. Both arguments are checked for null before the
 * callback runs.
 */
package app.webview.listeners;

import android.webkit.JavascriptInterface;

import app.functional.BinaryFunction;
import checks.RuntimeChecks;
import kotlin.Unit;

public final class JsEventBridge {
    public final BinaryFunction<String, String, Unit> callback;

    public JsEventBridge(BinaryFunction<? super String, ? super String, Unit> function2) {
        this.callback = (BinaryFunction<String, String, Unit>) function2;
    }

    /**
     * Only methods carrying this annotation can be called from page script.
     */
    @JavascriptInterface
    public final void event(String event, String data) {
        RuntimeChecks.checkNotNullParameter(event, "event");
        RuntimeChecks.checkNotNullParameter(data, "data");
        this.callback.apply(event, data);
    }
}
