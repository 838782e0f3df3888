package com.briverix.bluecolibri;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.briverix.bluecolibri.kulcsember.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import app.startup.SharedViewModelProvider;
import appcore.CoreAppInitProvider;
import appupdate.UpdateManager;
import device.DeviceState;
import keystore.AndroidKeyStoreProvider;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the app as its host does: the device key store, the manifest's init provider, and a
 * stand-in lookup server at lookup.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startHost() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("lookup.url", server.url("/api/").toString());
        AndroidKeyStoreProvider.install();
        Robolectric.setupContentProvider(CoreAppInitProvider.class, "com.briverix.bluecolibri.kulcsember.coreappinitprovider");
        DeviceState.emulatorDetected = null;
        // The shared link holder lives as long as the process: start each test without a link.
        LiveData<?> links = SharedViewModelProvider.getSharedViewModel();
        ReflectionHelpers.setField(LiveData.class, links, "mData", ReflectionHelpers.getStaticField(LiveData.class, "NOT_SET"));
        ReflectionHelpers.setField(LiveData.class, links, "mVersion", -1);
        UpdateManager.availableVersionCode = 0;
    }

    @After
    public void stopHost() throws Exception {
        server.shutdown();
    }

    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as answers from OkHttp's threads arrive. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Starts the app with a saved front-end endpoint, so it opens on the web view. */
    protected MainActivity startAppAt(String endpoint) {
        RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0).edit()
                .putString("key.fe_endpoint", endpoint).commit();
        return startApp();
    }

    protected Fragment shownFragment() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
