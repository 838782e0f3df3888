// Stand-in for the FCM client's merged runnable (shrunk name); kind 5 completes the token task with this installation's token.
package runnables;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class DispatchRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource<String> source;
    public final int kind;

    public DispatchRunnable(FirebaseMessaging messaging, TaskCompletionSource<String> source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            try {
                source.setResult(FirebaseMessaging.store.getOrCreateToken());
            } catch (Exception e) {
                source.setException(e);
            }
        }
    }
}
