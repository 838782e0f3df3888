/*
 * Ties CompanySelectorFragment to an injector factory type: the nested subcomponent extends
 * AndroidInjector for that fragment, and DaggerAppComponent implements its Factory to build one
 * subcomponent per fragment instance.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;

import dagger.android.AndroidInjector;

public abstract class BindingModule_ContributeCompanySelectorFragment {
  private BindingModule_ContributeCompanySelectorFragment() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CompanySelectorFragmentSubcomponent.Factory builder);

  public interface CompanySelectorFragmentSubcomponent extends AndroidInjector<CompanySelectorFragment> {
    public interface Factory extends AndroidInjector.Factory<CompanySelectorFragment> {}
  }

}
