/*
 * Dialog button listener: mode 0 dismisses the dialog and any other mode ends the process with
 * System.exit(0). DISMISS and EXIT are shared instances for the two cases.
 */
package app.webview.listeners;

import android.content.DialogInterface;

public final class DismissOrExitListener implements DialogInterface.OnClickListener {
    public final static DismissOrExitListener DISMISS = new DismissOrExitListener(0);
    public final static DismissOrExitListener EXIT = new DismissOrExitListener(1);

    public final int mode;

    public DismissOrExitListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                // Ends the whole process, not just the current activity.
                System.exit(0);
                return;
        }
    }
}
