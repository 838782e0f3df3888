/*
 * Builds the app's object graph from one AppModule: the Builder checks that a module was set, the
 * constructor runs initialize once to wire every source field, and inject(ColibriApplication)
 * gives the application a dispatching Android injector. That injector maps MainActivity,
 * CompanySelectorFragment and WebViewFragment to factory sources. Each factory makes a
 * per-instance subcomponent whose inject method copies values from this component's shared fields
 * into the target's fields. All subcomponents read those fields through their appComponent
 * reference, so every activity and fragment draws on the same sources.
 */
package com.briverix.bluecolibri.di;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import com.briverix.bluecolibri.ColibriApplication;
import com.briverix.bluecolibri.MainActivity;
import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.network.ColibriApi;
import com.briverix.bluecolibri.preferences.Preferences;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import retrofit2.Retrofit;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.logging.HttpLoggingInterceptor;

import viewmodel.CompanySelectorViewModel;
import viewmodel.CompanySelectorViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import r4.r0_2;

import r7.a_2;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Captured by the anonymous sources in initialize, so their get() can hand the outer component
   * to each new subcomponent factory.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Every source field below is assigned only inside initialize; the subcomponents read them
   * directly, so they must be set before any inject call.
   */
  private a_2<OkHttpClient> provideOkHttpClientProvider;

  private a_2<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private a_2<Gson> provideGsonProvider;

  private a_2<Retrofit> provideApiRetrofitProvider;

  private a_2<ColibriApi> provideColibriApiClientProvider;

  private a_2<Preferences> providePreferencesProvider;

  private a_2<ColibriApplication> provideApplicationProvider;

  private a_2<BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent.Factory> companySelectorFragmentSubcomponentFactoryProvider;

  private a_2<CompanySelectorViewModel> companySelectorViewModelProvider;

  private a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private a_2<ViewModelFactory> viewModelFactoryProvider;

  private a_2<ApiClient> provideApiClientProvider;

  private a_2<BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent.Factory> webViewFragmentSubcomponentFactoryProvider;

  private a_2<BindingModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  /**
   * The module is used only while initialize runs and is not kept in a field afterwards.
   */
  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  /**
   * Callers must set an AppModule on the returned Builder before build(), or build() throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new DispatchingAndroidInjector on every call from the three-entry class-to-factory
   * map and an empty second map; the raw Map cast drops the map's generic type for the call.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // Each get() returns a new factory bound to appComponent, so no factory object is shared
    // between lookups.
    this.companySelectorFragmentSubcomponentFactoryProvider = new a_2<BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent.Factory>() {

      @Override
      public BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent.Factory get() {
        return new CompanySelectorFragmentSubcomponentFactory(appComponent);
      }

    };
    this.webViewFragmentSubcomponentFactoryProvider = new a_2<BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent.Factory>() {

      @Override
      public BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent.Factory get() {
        return new WebViewFragmentSubcomponentFactory(appComponent);
      }

    };
    this.mainActivitySubcomponentFactoryProvider = new a_2<BindingModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {

      @Override
      public BindingModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory(appComponent);
      }

    };

    // The interceptor field is assigned inline and passed straight into the OkHttpClient factory.
    // Java passes each field's current value, so both fields must be set here, ahead of the
    // Retrofit and ApiClient lines below; a field still null at that point would be handed on as
    // null.
    this.provideOkHttpClientProvider = q7.b_2.a(AppModule_ProvideOkHttpClientFactory.create(appModuleParam, this.provideLoggingInterceptorProvider = q7.b_2.a(AppModule_ProvideLoggingInterceptorFactory.create(appModuleParam))));
    this.provideGsonProvider = q7.b_2.a(AppModule_ProvideGsonFactory.create(appModuleParam));
    // Retrofit takes the client and Gson sources set just above, and the API client source on the
    // next line wraps this Retrofit source.
    this.provideApiRetrofitProvider = q7.b_2.a(AppModule_ProvideApiRetrofitFactory.create(appModuleParam, provideOkHttpClientProvider, provideGsonProvider));
    this.provideColibriApiClientProvider = q7.b_2.a(AppModule_ProvideColibriApiClientFactory.create(appModuleParam, provideApiRetrofitProvider));
    // Same inline pattern: the application field is stored and fed to the Preferences factory,
    // whose source the view model, both fragments and the activity all read.
    this.providePreferencesProvider = q7.b_2.a(AppModule_ProvidePreferencesFactory.create(appModuleParam, this.provideApplicationProvider = q7.b_2.a(AppModule_ProvideApplicationFactory.create(appModuleParam))));
    // Takes the API and Preferences sources directly; unlike its neighbours, it is stored as
    // created, without passing through q7.b_2.a.
    this.companySelectorViewModelProvider = new CompanySelectorViewModel_Factory(provideColibriApiClientProvider, providePreferencesProvider);
    // view model class -> provider map used by the view model factory
    LinkedHashMap map = r0_2.z(1);
    // A null source fails here with the message "provider" before it can enter the map.
    Objects.requireNonNull(companySelectorViewModelProvider, "provider");
    // Only CompanySelectorViewModel is registered, keyed by its class object, so this map has no
    // entry for any other view model class.
    map.put(CompanySelectorViewModel.class, companySelectorViewModelProvider);
    this.mapOfClassOfAndProviderOfViewModelProvider = new q7.c_2<>(map, null);
    // Both fragments take their viewModelFactory from this source, which is built on the map
    // source above.
    this.viewModelFactoryProvider = q7.b_2.a(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Combines the Preferences, OkHttp client and Gson sources; of the injected classes, only
    // WebViewFragment receives it.
    this.provideApiClientProvider = q7.b_2.a(AppModule_ProvideApiClientFactory.create(appModuleParam, providePreferencesProvider, provideOkHttpClientProvider, provideGsonProvider));
  }

  @Override
  public void inject(ColibriApplication colibriApplication) {
    injectColibriApplication(colibriApplication);
  }

  /**
   * Sets the application's androidInjector, the root through which activities and fragments reach
   * the subcomponent factories in this class.
   */
  private ColibriApplication injectColibriApplication(ColibriApplication colibriApplication) {
    DaggerApplication_MembersInjector.injectAndroidInjector(colibriApplication, dispatchingAndroidInjectorOfObject());
    return colibriApplication;
  }

  private Map<Class<?>, a_2<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Keyed by component class: looking up CompanySelectorFragment.class, for example, yields the
    // source whose get() makes a CompanySelectorFragmentSubcomponentFactory.
    Map map = r0_2.z(3);
    map.put(CompanySelectorFragment.class, companySelectorFragmentSubcomponentFactoryProvider);
    map.put(WebViewFragment.class, webViewFragmentSubcomponentFactoryProvider);
    map.put(MainActivity.class, mainActivitySubcomponentFactoryProvider);
    // With three entries the map is never empty here, so callers always receive the read-only
    // view.
    return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  public static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Builder() {
    }

    @Override
    public Builder applicationModule(AppModule appModule) {
      // A null module throws NullPointerException at once, so the field stays null only when this
      // method was never called.
      this.appModule = Objects.requireNonNull(appModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // Covers the never-called case: build() without applicationModule throws
      // IllegalStateException naming AppModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(appModule);
    }
  }

  public static final class CompanySelectorFragmentSubcomponentFactory implements BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CompanySelectorFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent create(
        CompanySelectorFragment companySelectorFragment) {
      // A null fragment throws NullPointerException; otherwise the new subcomponent shares this
      // factory's component.
      Objects.requireNonNull(companySelectorFragment);
      return new CompanySelectorFragmentSubcomponentImpl(appComponent, companySelectorFragment);
    }
  }

  public static final class WebViewFragmentSubcomponentFactory implements BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebViewFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent create(
        WebViewFragment webViewFragment) {
      // A null fragment throws NullPointerException before any subcomponent is built.
      Objects.requireNonNull(webViewFragment);
      return new WebViewFragmentSubcomponentImpl(appComponent, webViewFragment);
    }
  }

  public static final class MainActivitySubcomponentFactory implements BindingModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BindingModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity mainActivity) {
      // A null activity throws NullPointerException before any subcomponent is built.
      Objects.requireNonNull(mainActivity);
      return new MainActivitySubcomponentImpl(appComponent, mainActivity);
    }
  }

  public static final class CompanySelectorFragmentSubcomponentImpl implements BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent {
    private final CompanySelectorFragmentSubcomponentImpl companySelectorFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private CompanySelectorFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        CompanySelectorFragment companySelectorFragmentParam) {

      this.appComponent = appComponent;


    }

    @Override
    public void inject(CompanySelectorFragment companySelectorFragment) {
      injectCompanySelectorFragment(companySelectorFragment);
    }

    private CompanySelectorFragment injectCompanySelectorFragment(
        CompanySelectorFragment companySelectorFragment) {
      // Gives the fragment its own new dispatching injector, then copies viewModelFactory and
      // preferences from the component's shared sources.
      DaggerFragment_MembersInjector.injectAndroidInjector(companySelectorFragment, appComponent.dispatchingAndroidInjectorOfObject());
      companySelectorFragment.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      companySelectorFragment.preferences = appComponent.providePreferencesProvider.get();
      return companySelectorFragment;
    }
  }

  public static final class WebViewFragmentSubcomponentImpl implements BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent {
    private final WebViewFragmentSubcomponentImpl webViewFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private WebViewFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        WebViewFragment webViewFragmentParam) {

      this.appComponent = appComponent;


    }

    @Override
    public void inject(WebViewFragment webViewFragment) {
      injectWebViewFragment(webViewFragment);
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment webViewFragment) {
      // Sets the dispatching injector first, then fills viewModelFactory, preferences and api from
      // the shared sources.
      DaggerFragment_MembersInjector.injectAndroidInjector(webViewFragment, appComponent.dispatchingAndroidInjectorOfObject());
      webViewFragment.viewModelFactory = appComponent.viewModelFactoryProvider.get();
      webViewFragment.preferences = appComponent.providePreferencesProvider.get();
      webViewFragment.api = appComponent.provideApiClientProvider.get();
      return webViewFragment;
    }
  }

  public static final class MainActivitySubcomponentImpl implements BindingModule_ContributeMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentImpl(DaggerAppComponent appComponent,
        MainActivity mainActivityParam) {

      this.appComponent = appComponent;


    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    private MainActivity injectMainActivity(MainActivity mainActivity) {
      // The activity receives a dispatching injector and Preferences but no view model factory or
      // API client.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(mainActivity, appComponent.dispatchingAndroidInjectorOfObject());
      mainActivity.preferences = appComponent.providePreferencesProvider.get();
      return mainActivity;
    }
  }
}
