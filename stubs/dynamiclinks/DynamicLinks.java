// Stand-in for Firebase Dynamic Links: a long link's "link" query parameter is the deep link;
// any other intent gives a null result.
package dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLinks {
    public Task<i6.b_2> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new i6.b_2(new j6.a_2(link)));
    }
}
