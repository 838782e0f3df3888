/*
 * Robolectric tests for the compatibility helpers: listener rules of CancellationSignal, value
 * semantics of both locale list backings, and the bundle put helpers. The two signal tests count
 * listener runs with an AtomicInteger and use latches and thread states to pin down the order
 * between a running cancel and a new listener.
 */
package androidcompat;

import static org.junit.Assert.*;

import android.os.*;
import android.util.Size;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    @Test
    public void listenerRunsOnceEvenIfItThrowsAndALaterOneRunsAtOnce() {
        CancellationSignal signal = new CancellationSignal();
        AtomicInteger runs = new AtomicInteger();
        // Expected trace: the first cancel rethrows after one run, the second cancel runs nothing,
        // and a listener set on the cancelled signal runs at once, so runs ends at 2.
        signal.setOnCancelListener(() -> { runs.incrementAndGet(); throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, signal::cancel);
        signal.cancel();
        signal.setOnCancelListener(runs::incrementAndGet);
        assertEquals(2, runs.get());
    }

    @Test
    public void settingAListenerWaitsWhileTheOldOneIsNotified() throws Exception {
        CancellationSignal signal = new CancellationSignal();
        CountDownLatch entered = new CountDownLatch(1), release = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // The listener signals entry and then blocks until release, which keeps cancel inside its
        // notification.
        signal.setOnCancelListener(() -> {
            entered.countDown();
            try { release.await(); } catch (InterruptedException e) { throw new AssertionError(e); }
        });
        // cancel runs on its own thread, and entered.await makes sure the listener is running
        // before the setter thread starts.
        new Thread(signal::cancel).start();
        entered.await();
        Thread setter = new Thread(() -> signal.setOnCancelListener(runs::incrementAndGet));
        setter.start();
        while (setter.getState() != Thread.State.WAITING && setter.isAlive()) Thread.sleep(5);
        assertEquals(0, runs.get());
        release.countDown();
        // Once released, the old listener returns, and the setter then runs the new listener
        // immediately because the signal is cancelled. The join is capped at 5 seconds.
        setter.join(5000);
        assertEquals(1, runs.get());
    }

    /**
     * Builds the same locales two ways, through forLocales and through an explicit
     * LocaleListCompatImpl, so every check below runs on both.
     */
    private static LocaleListCompat[] lists(Locale... locales) {
        return new LocaleListCompat[] {LocaleListCompat.forLocales(locales), new LocaleListCompat(new LocaleListCompatImpl(locales))};
    }

    @Test
    public void localeListsCompareHashAndPrintByTheirLocales() {
        Locale[] locales = {Locale.US, Locale.FRENCH};
        LocaleListCompat[] lists = lists(locales), same = lists(Locale.US, Locale.FRENCH), reversed = lists(Locale.FRENCH, Locale.US);
        // Changing the caller's array after construction must not show, so both lists still print
        // "[en_US,fr]".
        locales[1] = Locale.GERMAN;
        for (int i = 0; i < 2; i++) {
            assertEquals(same[i], lists[i]);
            assertEquals(same[i].hashCode(), lists[i].hashCode());
            assertNotEquals(reversed[i], lists[i]);
            assertEquals("[en_US,fr]", lists[i].toString());
        }
    }

    @Test
    public void bundleHelpersStoreValuesAndRejectANullBundleOrKey() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleBinder.putBinder(bundle, "b", binder);
        BundleSizes.putSize(bundle, "s", new Size(2, 3));
        // A null SizeF is still stored under its key, while a null bundle or null key must throw
        // NullPointerException.
        BundleSizes.putSizeF(bundle, "f", null);
        assertSame(binder, bundle.getBinder("b"));
        assertEquals(new Size(2, 3), bundle.getSize("s"));
        assertTrue(bundle.containsKey("f"));
        assertThrows(NullPointerException.class, () -> BundleBinder.putBinder(null, "b", binder));
        assertThrows(NullPointerException.class, () -> BundleSizes.putSizeF(bundle, null, null));
    }
}
