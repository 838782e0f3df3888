package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.MainActivity;

import o7.a_2;

/**
 * The private constructor means this class is never instantiated. It only ties MainActivity to its
 * subcomponent factory.
 */
public abstract class BindingModule_ContributeMainActivity {
  private BindingModule_ContributeMainActivity() {}

  public abstract a_2.a_3<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  public interface MainActivitySubcomponent extends a_2<MainActivity> {
    public interface Factory extends a_2.a_3<MainActivity> {}
  }

}
