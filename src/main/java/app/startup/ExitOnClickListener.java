/*
 * Ends the whole process with exit status 0 on any dialog button click, whichever button was
 * pressed.
 */
package app.startup;

import android.content.DialogInterface;

public final class ExitOnClickListener implements DialogInterface.OnClickListener{
    public static final ExitOnClickListener INSTANCE = new ExitOnClickListener();

    @Override
    public final  void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }

    public ExitOnClickListener(){
    };
}
