/*
 * Lists the activity and the two fragments that DaggerAppComponent builds subcomponent factories
 * for; the three abstract methods have no bodies.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.MainActivity;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;

public abstract class BindingModule {
    public abstract MainActivity contributeMainActivity();

    public abstract CompanySelectorFragment contributeCompanySelectorFragment();

    public abstract WebViewFragment contributeWebViewFragment();
}
