package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import o7.a_2;

/**
 * The private constructor means this class is never instantiated. It only ties WebViewFragment to
 * its subcomponent factory.
 */
public abstract class BindingModule_ContributeWebViewFragment {
  private BindingModule_ContributeWebViewFragment() {}

  public abstract a_2.a_3<?> bindAndroidInjectorFactory(
      WebViewFragmentSubcomponent.Factory builder);

  public interface WebViewFragmentSubcomponent extends a_2<WebViewFragment> {
    public interface Factory extends a_2.a_3<WebViewFragment> {}
  }

}
