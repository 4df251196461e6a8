/*
 * Checks the zodiac and horoscope screens reached from the start screen. Fields must be filled
 * from the service answer, and both pages of ShowHorosActivity must fill for a sign. Tab tv2 must
 * switch to page 1, and fields must stay empty when the answer carries an error code.
 */
package com.mivadex.yqfun.mydream.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivadex.yqfun.mydream.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FortuneTest extends AppTest {

    /**
     * A page not yet created has no view, so it reads as empty text instead of failing.
     */
    private static String page(ShowHorosActivity horos, int i) {
        View view = horos.list.get(i).getView();
        return view == null ? "" : ((TextView) view.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void zodiacSignShowsItsFields() throws InterruptedException {
        MainActivity main = launch();
        tapPage(main, 1, 2);
        ZodiacActivity zodiac = follow(main, ZodiacActivity.class);
        assertEquals("寅虎", text(zodiac, R.id.tvTitle));
        await(() -> !text(zodiac, R.id.tv_qd).isEmpty());
        assertEquals("生肖年份 : 1986,1998,2010,2022", text(zodiac, R.id.tv_years));
        assertEquals("缺点 : 急躁冲动", text(zodiac, R.id.tv_qd));
        back(zodiac);
    }

    @Test
    public void horoscopeSignShowsWeekAndMonth() throws InterruptedException {
        MainActivity main = launch();
        tapPage(main, 2, 0);
        ShowHorosActivity horos = follow(main, ShowHorosActivity.class);
        assertEquals("白羊座", ShowHorosActivity.xing);
        assertEquals("白羊座", text(horos, R.id.simpleTitle));
        // Waits until both pages show their text, since each fragment fetches on its own; page 0
        // is the week and page 1 the month.
        await(() -> page(horos, 0).contains("求职顺利") && page(horos, 1).contains("综合指数：80%"));

        horos.tv2.performClick();
        assertEquals(1, horos.pager.getCurrentItem());
        back(horos);
    }

    @Test
    public void errorCodeLeavesFieldsAsTheyWere() throws InterruptedException {
        Intent cat = new Intent().putExtra("title", "子猫").putExtra("position", 0);
        Activity zodiac = Robolectric.buildActivity(ZodiacActivity.class, cat).setup().get();
        // Waits for the logged answer, not for text, because an error answer changes no field.
        awaitAnswer("ZodiacActivity", 1);
        assertEquals("", text(zodiac, R.id.tv_years));

        Intent unknown = new Intent().putExtra("title", "蛇夫座");
        ShowHorosActivity horos = Robolectric.buildActivity(ShowHorosActivity.class, unknown).setup().get();
        idle();
        awaitAnswer("Fragment_week", 1);
        awaitAnswer("Fragment_month", 1);
        assertEquals("", page(horos, 0));
        assertEquals("", page(horos, 1));
    }
}
