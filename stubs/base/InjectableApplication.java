// Stand-in for dagger-android's DaggerApplication with a public androidInjector field, as DaggerAppComponent sets it.
package base;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public abstract class InjectableApplication extends Application implements HasAndroidInjector {
    public DispatchingAndroidInjector<Object> androidInjector;

    public abstract AndroidInjector<? extends InjectableApplication> applicationInjector();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        ((AndroidInjector<InjectableApplication>) applicationInjector()).inject(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
