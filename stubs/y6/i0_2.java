// Stand-in for the messaging library's wake-locked intent helper (a shrunk library type); only the members the app calls.
package y6;

import android.content.Intent;
import android.util.Log;

public final class i0_2 {
    private i0_2() {
    }

    /** Completes a wake-locked intent; no wake lock is held here, so it is only logged. */
    public static void b(Intent intent) {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Completed wakeful intent: " + intent);
        }
    }
}
