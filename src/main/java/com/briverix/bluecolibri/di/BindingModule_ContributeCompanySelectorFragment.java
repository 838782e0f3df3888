package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;

import o7.a_2;

/**
 * The private constructor means this class is never instantiated. It only ties
 * CompanySelectorFragment to its subcomponent factory.
 */
public abstract class BindingModule_ContributeCompanySelectorFragment {
  private BindingModule_ContributeCompanySelectorFragment() {}

  public abstract a_2.a_3<?> bindAndroidInjectorFactory(
      CompanySelectorFragmentSubcomponent.Factory builder);

  /**
   * DaggerAppComponent implements Factory as CompanySelectorFragmentSubcomponentFactory.
   */
  public interface CompanySelectorFragmentSubcomponent extends a_2<CompanySelectorFragment> {
    public interface Factory extends a_2.a_3<CompanySelectorFragment> {}
  }

}
