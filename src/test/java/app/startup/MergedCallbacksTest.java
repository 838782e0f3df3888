/*
 * Robolectric tests for the merged callback classes ColumnReader, TaskCallbacks and
 * ListenerAdapter, used through INSTANCE constants or built from a target and an int. The expected
 * values show that the int selects which behaviour a call exercises. Inputs are in-memory SQLite
 * tables, one-column MatrixCursor rows, JSON text, finished tasks and a Firebase messaging
 * instance. Most checks compare results, and a few read fields of the targets directly.
 */
package app.startup;

import static app.startup.ColumnReader.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.tasks.*;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import g2.s_2;
import j2.a_2;
import z1.i_2;

@RunWith(RobolectricTestRunner.class)
public class MergedCallbacksTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets a fresh, empty in-memory
     * database.
     */
    final SQLiteDatabase db = SQLiteDatabase.create(null);

    static MatrixCursor rows(Object... rows) {
        MatrixCursor c = new MatrixCursor(new String[] {"v"});
        for (Object row : rows) c.addRow(new Object[] {row});
        return c;
    }

    static Object json(ColumnReader reader, String json) throws IOException {
        return reader.e(new JsonReader(new StringReader(json)));
    }

    @Test
    public void formFactorIsTheFirstOfTvWatchAutoEmbedded() {
        Context context = RuntimeEnvironment.getApplication();
        // Features and names pair up by index, and features are switched on cumulatively. Each
        // step therefore expects the name of the feature just added: embedded, then auto once
        // automotive is also on, and tv once all four are on.
        String[] features = {"embedded", "automotive", "watch", "television"}, names = {"embedded", "auto", "watch", "tv"};
        assertEquals("", INSTANCE_0.c(context));
        for (int i = 0; i < 4; i++) {
            Shadows.shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type." + features[i], true);
            assertEquals(names[i], INSTANCE_0.c(context));
        }
    }

    @Test
    public void columnReaderKinds() throws IOException {
        db.execSQL("CREATE TABLE transport_contexts (_id, backend_name, priority, extras)");
        db.execSQL("CREATE TABLE events (context_id)");
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'a', 2, 'AQI='), (2, 'i', 0, NULL), (3, 'b', 1, NULL)");
        // Contexts 1 and 3 have events and context 2 has none, so only "a" and "b" are expected.
        // Priority 2 maps to HIGHEST and priority 1 to VERY_LOW, and a HashSet ignores row order.
        db.execSQL("INSERT INTO events VALUES (1), (1), (3)");
        assertEquals(Set.of(new i_2("a", new byte[] {1, 2}, a_2.HIGHEST), new i_2("b", null, a_2.VERY_LOW)),
                new HashSet<>((List<?>) INSTANCE_1.a(db)));
        // From the expectations: INSTANCE_2 gives 0 for no rows and otherwise the first row,
        // INSTANCE_5 gives null for no rows, and INSTANCE_4 joins every row's bytes, so no rows
        // give an empty array.
        assertEquals(0L, INSTANCE_2.a(rows()));
        assertEquals(7L, INSTANCE_2.a(rows(7L, 8L)));
        assertNull(INSTANCE_5.a(rows()));
        assertEquals(7L, INSTANCE_5.a(rows(7L, 8L)));
        assertArrayEquals(new byte[0], (byte[]) INSTANCE_4.a(rows()));
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) INSTANCE_4.a(rows(new byte[] {1}, new byte[] {2, 3})));
        assertEquals("{\"n\":\"\u00e9\"}", new String((byte[]) INSTANCE_0.a(new a6.a0_2(Map.of("n", "\u00e9"))), "UTF-8"));
        assertEquals(Map.of("a", 1L), json(INSTANCE_8, "{\"a\":1}"));
        // The second "size" value, 32, wins over the first, and the unknown key "x" is skipped.
        assertEquals(new a6.n_2(16, 32, "so", "id", null),
                json(INSTANCE_0, "{\"size\":1,\"name\":\"so\",\"x\":[1],\"baseAddress\":16,\"uuid\":\"aWQ=\",\"size\":32}"));
        // Each missing required property is named in the message, separated by spaces.
        assertEquals("Missing required properties: baseAddress size",
                assertThrows(IllegalStateException.class, () -> json(INSTANCE_0, "{\"name\":\"x\"}")).getMessage());
    }

    @Test
    public void cRunsTheTargetByKind() {
        assertEquals("d", new TaskCallbacks(new g2.d(() -> "d"), 1).c());
        assertEquals("c", new TaskCallbacks(new g2.c_2(() -> "c"), 3).c());
        List<String> calls = new ArrayList<>();
        assertNull(new TaskCallbacks(new f2.m_2(() -> calls.add("run")), 2).c());
        List<z1.q_2> contexts = List.of(new i_2("x", null, a_2.DEFAULT), new i_2("y", null, a_2.DEFAULT));
        // Kinds 1 and 3 return the supplier's value, and kind 2 runs the runnable and returns
        // null. Kind 0 calls the callback for each context in list order with 1, so calls ends as
        // run, x1, y1.
        assertNull(new TaskCallbacks(new f2.o_2(() -> contexts, (c, attempt) -> calls.add(c.b() + attempt)), 0).c());
        assertEquals(List.of("run", "x1", "y1"), calls);
    }

    static Object register(String... pairs) {
        // Fewer than two strings give a null bundle, and otherwise the strings are read as key and
        // value pairs.
        Bundle bundle = pairs.length < 2 ? null : new Bundle();
        for (int i = 1; i < pairs.length; i += 2) bundle.putString(pairs[i - 1], pairs[i]);
        return new TaskCallbacks(new y6.q_2(), 0).then(Tasks.forResult(bundle));
    }

    @Test
    public void thenReadsTheRegistrationBundle() {
        // registration_id wins over unregistered, and unregistered wins over error.
        assertEquals("id", register("registration_id", "id", "unregistered", "u"));
        assertEquals("u", register("unregistered", "u", "error", "e"));
        // The last string is the expected message. Error RST becomes INSTANCE_ID_RESET, other
        // errors pass through, and a bundle with no known key or a null bundle gives
        // SERVICE_NOT_AVAILABLE.
        for (String[] f : new String[][] {{"error", "RST", "INSTANCE_ID_RESET"}, {"error", "BAD", "BAD"}, {"x", "y", "SERVICE_NOT_AVAILABLE"}, {"SERVICE_NOT_AVAILABLE"}}) {
            assertEquals(f[f.length - 1], assertThrows(IOException.class, () -> register(f)).getMessage());
        }
    }

    @Test
    public void handlersWaitInDUntilGRegistersWithClxOrElseCrash() {
        // For each value of accepts, one handler is added before g and one after. clx is always
        // offered first and crash only after clx is refused. When an origin accepts, deps.d keeps
        // only early and deps.c's handlers list both handlers. When none accepts, deps.d holds
        // both and deps.c is an x5.c_2.
        x5.a_2 early = crumb -> {}, late = crumb -> {};
        for (String accepts : new String[] {"clx", "crash", null}) {
            u5.a_2 deps = new u5.a_2();
            new ListenerAdapter(deps, 0).a(early);
            List<String> origins = new ArrayList<>();
            u5.b_2[] listener = {null};
            new TaskCallbacks(deps, 0).g(() -> (r5.a_2) (origin, l) -> {
                origins.add(origin);
                listener[0] = (u5.b_2) l;
                return origin.equals(accepts) ? new r5.a_2.a_3() {} : null;
            });
            new ListenerAdapter(deps, 0).a(late);
            assertEquals("clx".equals(accepts) ? List.of("clx") : List.of("clx", "crash"), origins);
            assertEquals(accepts == null ? List.of(early, late) : List.of(early), deps.d);
            assertSame(listener[0].a, deps.b);
            assertTrue(accepts == null ? deps.c instanceof x5.c_2 : listener[0].b == deps.c);
            if (accepts != null) assertEquals(List.of(early, late), ((q4.i_2) deps.c).handlers());
        }
    }

    @Test
    public void aClearsDroppedCountsOrGroupsMetadataById() {
        db.execSQL("CREATE TABLE log_event_dropped (n)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms)");
        db.execSQL("INSERT INTO log_event_dropped VALUES (1)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (5), (6)");
        // Kind 5 with a supplier of 9 empties log_event_dropped and sets last_metrics_upload_ms to
        // 9 on both rows.
        new TaskCallbacks(new s_2(() -> 9L), 5).a(db);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "global_log_event_state", "last_metrics_upload_ms = 9"));
        Map<Object, Object> grouped = new HashMap<>();
        // The rows are grouped by their first column, so id 1 gathers a and b into one set and id
        // 2 holds c alone.
        new TaskCallbacks(grouped, 0).a(db.rawQuery("VALUES (1, 'a', 'x'), (2, 'c', 'z'), (1, 'b', 'y')", null));
        assertEquals(Map.of(1L, Set.of(new s_2.c_2("a", "x", null), new s_2.c_2("b", "y", null)),
                2L, Set.of(new s_2.c_2("c", "z", null))), grouped);
    }

    @Test
    public void listenerAdapterThenAndOnComplete() throws IOException {
        File report = File.createTempFile("report", ".json");
        ListenerAdapter enqueued = new ListenerAdapter(new y5.h0_2(), 5);
        // Kind 5 returns true and deletes the report file, returns true again once the file is
        // gone, and returns false for a failed task.
        assertEquals(true, enqueued.then(Tasks.forResult(new y5.z_2("s", report))));
        assertFalse(report.exists());
        assertEquals(true, enqueued.then(Tasks.forResult(new y5.z_2("s", report))));
        assertEquals(false, enqueued.then(Tasks.forException(new IOException())));
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>();
        IOException error = new IOException();
        // Kind 0 copies a task's result or exception into the completion source, and onComplete
        // then cancels the scheduled future.
        new ListenerAdapter(ok, 0).then(Tasks.forResult("r"));
        new ListenerAdapter(failed, 0).then(Tasks.forException(error));
        assertEquals("r", ok.getTask().getResult());
        assertSame(error, failed.getTask().getException());
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> future = executor.schedule(() -> {}, 1, TimeUnit.HOURS);
        new ListenerAdapter(future, 0).onComplete(null);
        executor.shutdownNow();
        assertTrue(future.isCancelled());
    }

    @Test
    public void onSuccessStartsATopicSyncOnlyWhenEnabledPendingAndIdle() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(appcore.CoreApp.initializeApp(RuntimeEnvironment.getApplication()));
        ListenerAdapter adapter = new ListenerAdapter(messaging, 1);
        y6.g0_2 sub = new y6.g0_2();
        // With nothing pending, or with messaging disabled, delay is left alone. With both flags
        // true it stays -1, and after sub.g is set false it becomes 0.
        adapter.onSuccess(sub); // nothing pending
        sub.h.add("S!news");
        messaging.g.enabled = false;
        adapter.onSuccess(sub);
        messaging.g.enabled = sub.g = true;
        adapter.onSuccess(sub);
        assertEquals(-1, sub.delay);
        sub.g = false;
        adapter.onSuccess(sub);
        assertEquals(0, sub.delay);
    }
}
