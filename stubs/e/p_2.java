// Stand-in for the PDF viewer's Uri document source (shrunk name).
package e;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class p_2 {
    public final Uri uri;

    public p_2(Uri uri) {
        this.uri = uri;
    }

    public InputStream open(Context context) throws FileNotFoundException {
        // The library opens a file descriptor, not a stream.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return in;
    }
}
