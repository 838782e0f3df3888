/*
 * Ties WebViewFragment to an injector factory type: the nested subcomponent extends
 * AndroidInjector for that fragment, and DaggerAppComponent implements its Factory.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import dagger.android.AndroidInjector;

public abstract class BindingModule_ContributeWebViewFragment {
  private BindingModule_ContributeWebViewFragment() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewFragmentSubcomponent.Factory builder);

  public interface WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {
    public interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
  }

}
