// Stand-in for a native PDF renderer's view, which can't run on the JVM: a plain View whose
// configurator (b_2) loads the document through its source and reports a failure to d.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {
    /** The bytes of the document shown, or null. */
    public byte[] document;
    public String password;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    public class b_2 {
        public final e.p_2 source;
        public boolean b;
        public boolean c;
        public OnErrorListener d;
        public int f;
        public boolean g;
        public boolean h;
        public String i;
        public Object j;
        public boolean k;
        public int l;
        public boolean m;
        public v1.a_2 n;
        public boolean o;
        public boolean p;
        public boolean q;
        public boolean r;

        public b_2(e.p_2 source, Object unused) {
            this.source = source;
        }

        /** Loads the document; a source that can't be read or isn't a PDF goes to d. */
        public void a() {
            try (InputStream in = source.open(getContext())) {
                byte[] bytes = in.readAllBytes();
                String header = new String(bytes, 0, Math.min(5, bytes.length), StandardCharsets.ISO_8859_1);
                if (!header.equals("%PDF-")) {
                    throw new IOException("File not in PDF format or corrupted.");
                }
                document = bytes;
                password = i;
            } catch (Exception e) {
                document = null;
                if (d != null) {
                    d.onError(e);
                }
            }
        }
    }
}
