/*
 * Both shared instances simply dismiss the clicked dialog. Kind selects a branch, but kind 0 and
 * every other kind do the same, and the pressed button is ignored.
 */
package app.startup;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener{
    public final int kind;
    public static final DismissClickListener dismissMain = new DismissClickListener(0);
    public static final DismissClickListener dismissWebView = new DismissClickListener(1);

    @Override
    public final  void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                break;
            }

            default: {
                dialog.dismiss();
                break;
            }

        }
    }

    public DismissClickListener(int kind){
        this.kind = kind;
    };
}
