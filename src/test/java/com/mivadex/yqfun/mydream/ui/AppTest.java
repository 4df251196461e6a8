package com.mivadex.yqfun.mydream.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivadex.yqfun.mydream.R;

import dataservice.DataServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as a phone would: from the launcher intent, each screen started with the intent the
 * previous one sent, the data-service replacement answering, text measured as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void startDataService() {
        DataServer.start();
    }

    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** Taps the tab of page `page` of the start screen, then item i of its list or grid. */
    static void tapPage(MainActivity main, int page, int i) {
        // The page index picks the tab, so 0 to 3 follow tv1 to tv4.
        new TextView[] {main.tv1, main.tv2, main.tv3, main.tv4}[page].performClick();
        idle();
        // Page 3 is FragmentWatch's ListView. The other pages are grids with id gv.
        AdapterView<?> list = (AdapterView<?>) main.list.get(page).getView().findViewById(page == 3 ? R.id.lv : R.id.gv);
        // No row view is passed, as the listeners here read only the position.
        list.performItemClick(null, i, i);
    }

    /** Starts the activity that `from` started last, with the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails with a NullPointerException if `from` started nothing since the last call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until `done` holds, as answers come in on OkHttp's threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the screen logged under `tag` that its `count`-th answer came in, and handles it. */
    static void awaitAnswer(String tag, int count) throws InterruptedException {
        // The log line is written on OkHttp's thread before the message is posted, so the idle
        // after it runs the handler.
        await(() -> ShadowLog.getLogsForTag(tag).stream()
                .filter(log -> log.msg.startsWith("获取数据成功.. body")).count() >= count);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void back(Activity activity) {
        // Every screen's back arrow must just call finish().
        activity.findViewById(R.id.backWrap).performClick();
        assertTrue(activity.isFinishing());
    }
}
