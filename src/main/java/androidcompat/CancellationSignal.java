/*
 * Lets one thread cancel an operation once and run a registered listener while another thread may
 * replace that listener. The notifying flag and this object's monitor coordinate the two:
 * setOnCancelListener waits until cancel() has finished calling the listener, and a listener set
 * after cancellation runs at once.
 */
package androidcompat;

public final class CancellationSignal {
    public boolean cancelled;
    public OnCancelListener onCancelListener;
    public boolean notifying;

    public interface OnCancelListener {
        void onCancel();
    }

    public void cancel() {
        OnCancelListener listener;
        synchronized (this) {
            if (this.cancelled) {
                return;
            }
            // The flags are set under the lock, but the listener is called outside it, so the
            // callback does not run while holding this monitor.
            this.cancelled = true;
            this.notifying = true;
            listener = this.onCancelListener;
        }
        if (listener != null) {
            try {
                listener.onCancel();
            } catch (Throwable e) {
                // Even when the listener throws, notifying is cleared and waiters are woken before
                // rethrowing; otherwise setOnCancelListener would wait forever.
                synchronized (this) {
                    this.notifying = false;
                    notifyAll();
                }
                throw e;
            }
        }
        synchronized (this) {
            this.notifying = false;
            notifyAll();
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Wait until a running cancel() has finished notifying the previous listener.
            while (this.notifying) {
                try {
                    wait();
                } catch (InterruptedException e) {}
            }
            if (this.onCancelListener == listener) {
                return;
            }
            this.onCancelListener = listener;
            // A listener registered after cancel() has already happened is called right away,
            // outside the lock.
            if (!this.cancelled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }
}
