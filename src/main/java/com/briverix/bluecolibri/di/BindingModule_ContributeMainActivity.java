/*
 * Ties MainActivity to an injector factory type: the nested subcomponent extends AndroidInjector
 * for the activity, and DaggerAppComponent implements its Factory.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.MainActivity;

import dagger.android.AndroidInjector;

public abstract class BindingModule_ContributeMainActivity {
  private BindingModule_ContributeMainActivity() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    public interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }

}
