// Stand-in for the Play Store in-app update component: provides one UpdateManager for its context.
package appupdate;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UpdateComponent {
    public final Provider<UpdateManager> managerProvider;

    public UpdateComponent(UpdateModule module) {
        managerProvider = DoubleCheck.provider(() -> new UpdateManager(module.context));
    }
}
