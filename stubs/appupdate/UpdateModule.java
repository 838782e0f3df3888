// Stand-in for the Play Store in-app update module (no Play Store here).
package appupdate;

import android.content.Context;

import modules.ModuleSource;

public final class UpdateModule {
    public final Context context;
    public UpdateModule contextModule;

    public UpdateModule(ModuleSource source) {
        this.context = null;
    }

    public UpdateModule(Context context) {
        this.context = context;
    }
}
