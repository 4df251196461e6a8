/*
 * Drives the dream flow from the start screen. A category tap must reach CategoryActivity with the
 * right title and keyword grid, and a keyword must list the data service's results and open their
 * analysis. An unknown keyword must list nothing, and CategoryActivity must fall back for a
 * missing or out-of-range index.
 */
package com.mivadex.yqfun.mydream.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.bean.Dream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DreamTest extends AppTest {

    @Test
    public void categoryOpensItsKeywordGrid() {
        MainActivity main = launch();
        // Page 0, cell 5 is 生活类 in FragmentLuck's order.
        tapPage(main, 0, 5);
        CategoryActivity category = follow(main, CategoryActivity.class);
        assertEquals("生活类", text(category, R.id.simpleTitle));
        GridView grid = category.findViewById(R.id.gv);
        assertEquals(18, grid.getAdapter().getCount());
        assertEquals("生活", text(category, R.id.tv1));
        back(category);
    }

    @Test
    public void keywordListsResultsAndARowShowsItsAnalysis() throws InterruptedException {
        MainActivity main = launch();
        tapPage(main, 0, 0);
        CategoryActivity category = follow(main, CategoryActivity.class);
        ((GridView) category.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        ShowLuckActivity results = follow(category, ShowLuckActivity.class);
        assertEquals("蛇", text(results, R.id.simpleTitle));
        ListView list = results.findViewById(R.id.listData);
        // Waits because the rows arrive from an OkHttp thread through ShowLuckActivity's handler;
        // 2 is the number of results the data service gives for 蛇.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("梦见蛇咬人", ((Dream) list.getAdapter().getItem(1)).title);

        list.performItemClick(null, 0, 0);
        DreamAnalysisActivity analysis = follow(results, DreamAnalysisActivity.class);
        assertEquals("蛇色鲜艳，主有偏财。\n\n蛇入家中，主有喜事。\n\n", text(analysis, R.id.dreamList));
        back(analysis);
    }

    @Test
    public void unknownKeywordLeavesTheListEmpty() throws InterruptedException {
        Intent intent = new Intent().putExtra("title", "龙");
        ShowLuckActivity results = Robolectric.buildActivity(ShowLuckActivity.class, intent).setup().get();
        // Waits for the logged answer rather than for rows, since with a nonzero error_code no
        // rows ever appear.
        awaitAnswer("ShowLuckActivity", 1);
        assertEquals(0, ((ListView) results.findViewById(R.id.listData)).getAdapter().getCount());
    }

    @Test
    public void categoryIndexDefaultsToAnimalsAndUnknownIndexFallsBack() {
        CategoryActivity none = Robolectric.buildActivity(CategoryActivity.class, new Intent()).setup().get();
        assertEquals("动物类", text(none, R.id.simpleTitle));
        assertEquals("鹿", none.keywords[2]);

        // Index 12 is one past the last category. The title falls back to 動物類 spelled 动物类, but the
        // keywords come from a different list of 24 entries whose third entry is 龙.
        Intent outside = new Intent().putExtra("position", 12);
        CategoryActivity fallback = Robolectric.buildActivity(CategoryActivity.class, outside).setup().get();
        assertEquals("动物类", text(fallback, R.id.simpleTitle));
        assertEquals("龙", fallback.keywords[2]);
        assertEquals(24, fallback.keywords.length);
    }
}
