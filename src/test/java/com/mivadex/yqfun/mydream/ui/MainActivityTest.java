/*
 * Checks the start screen. Tab colours follow the pager whether a tab is tapped or the page is set
 * directly. A first back press shows a toast and keeps the screen, while a second finishes it. The
 * ad callbacks log failures without breaking the pages or the zodiac screen that follows.
 */
package com.mivadex.yqfun.mydream.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.mivadex.yqfun.mydream.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchPagesAndSecondBackExits() {
        MainActivity main = launch();
        int selected = main.getColor(R.color.purple_700);
        int unselected = main.getColor(R.color.line);
        assertEquals("解梦", main.tv1.getText().toString());
        assertEquals(selected, main.tv1.getCurrentTextColor());

        main.tv3.performClick();
        assertEquals(2, main.pager.getCurrentItem());
        assertEquals(selected, main.tv3.getCurrentTextColor());
        assertEquals(unselected, main.tv1.getCurrentTextColor());

        // Sets the page directly, without a tap, so the colours must follow page changes and not
        // only clicks.
        main.pager.setCurrentItem(1);
        assertEquals(selected, main.tv2.getCurrentTextColor());
        assertEquals(unselected, main.tv3.getCurrentTextColor());

        main.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsAnswerThroughTheStandInWithoutBreakingTheScreens() {
        MainActivity main = launch();
        FrameLayout container = main.list.get(1).getView().findViewById(R.id.adview_container);
        // The ad container holds one child even though the banner failed, as logged under
        // FragmentZodiac with "no ad to fill".
        assertEquals(1, container.getChildCount());
        assertTrue(ShadowLog.getLogsForTag("FragmentZodiac").stream()
                .anyMatch(log -> log.msg.startsWith("onBannerFailed:") && log.msg.contains("no ad to fill")));

        tapPage(main, 1, 0);
        follow(main, ZodiacActivity.class);
        assertTrue(ShadowLog.getLogsForTag("ZodiacActivity").stream()
                .anyMatch(log -> log.msg.startsWith("onInterstitialAdLoadFail:")));
    }
}
