// Stand-in for Firebase Dynamic Links: a long link's "link" query parameter is the deep link;
// any other intent gives a null result. A test sets failure to make the lookup fail.
package dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLinks {
    public Exception failure;

    public Task<i6.b_2> getDynamicLink(Intent intent) {
        if (failure != null) {
            return Tasks.forException(failure);
        }
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new i6.b_2(new j6.a_2(link)));
    }
}
