/*
 * Checks the screens opened by tapPage(main, 3, n) for n from 0 to 3, and two activities built
 * straight from Robolectric, by reading the views they show. The flows that start in MainActivity
 * go launch, tapPage, follow to reach the new activity, and end with back. Results that arrive
 * later are polled with await before any assertion. The expected numbers and texts come from the
 * service's answers: pages of ten jokes, three events on 10/1 and the converted strings.
 */
package com.mivadex.yqfun.mydream.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.bean.JokeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreTest extends AppTest {

    /**
     * Collects every NumberPicker under view, depth first in child order. NumberPicker is itself a
     * ViewGroup, so it is matched before the ViewGroup branch. That keeps the walk out of its
     * inner children.
     */
    private static void pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void jokesLoadPageByPageAndARowOpensTheJoke() throws InterruptedException {
        MainActivity main = launch();
        tapPage(main, 3, 0);
        JokeActivity jokes = follow(main, JokeActivity.class);
        ListView list = jokes.findViewById(R.id.listData);
        // Waits for the first page of ten and for at least one row to be laid out, because
        // getChildAt(0) below needs a row view.
        await(() -> list.getAdapter().getCount() == 10 && list.getChildCount() > 0);
        String first = ((JokeBean) list.getAdapter().getItem(0)).getContent();

        // Tapping row 0 must open ReadJokeActivity showing that same joke's content, captured just
        // above.
        list.getChildAt(0).performClick();
        ReadJokeActivity read = follow(jokes, ReadJokeActivity.class);
        assertEquals(first, text(read, R.id.tv_content));
        back(read);

        // Selecting index 9, the last row of page one, and then calling the scroll listener with
        // SCROLL_STATE_IDLE should append a second page of ten, taking the count from 10 to 20.
        list.setSelection(9);
        idle();
        jokes.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.getAdapter().getCount() == 20);
        back(jokes);
    }

    @Test
    public void pickedDateReloadsHistory() throws InterruptedException {
        MainActivity main = launch();
        tapPage(main, 3, 1);
        HistoryTodayActivity history = follow(main, HistoryTodayActivity.class);
        Calendar today = Calendar.getInstance();
        Button date = history.findViewById(R.id.btnDate);
        // Calendar.MONTH counts from zero, hence the +1; on October 1 the label reads "10月1日".
        assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日", date.getText().toString());

        date.performClick();
        idle();
        // The picker is looked up by the "month_day" tag it was shown under, once idle() has let
        // the fragment transaction run.
        TimePickerDialog picker = (TimePickerDialog) history.getSupportFragmentManager().findFragmentByTag("month_day");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), columns);
        // Columns come back in layout order, so index 0 is the month and index 1 the day; this
        // picks October 1.
        columns.get(0).setValue(10);
        columns.get(1).setValue(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("10月1日", date.getText().toString());
        ListView events = history.findViewById(R.id.listEvents);
        // The service holds three events for 10/1, so the reloaded list must reach exactly three
        // rows.
        await(() -> events.getAdapter().getCount() == 3);
        back(history);
    }

    @Test
    public void convertShowsTheServiceText() throws InterruptedException {
        MainActivity main = launch();
        tapPage(main, 3, 2);
        CharConvertActivity convert = follow(main, CharConvertActivity.class);
        ((EditText) convert.findViewById(R.id.editInStr)).setText("这是我们说的，这是我们说的，这是我们说的");
        ((Spinner) convert.findViewById(R.id.spinnerLanguage)).setSelection(1);
        convert.findViewById(R.id.btnConvert).performClick();
        TextView out = convert.findViewById(R.id.textOutStr);
        // Spinner position 1 must give this exact traditional-script text back from the service.
        await(() -> out.getText().toString().equals("這是我們說的，這是我們說的，這是我們說的"));
        // The longer text takes two lines: it is laid out only when set on the UI thread.
        idle();
        assertTrue(out.getLineCount() > 1);
        // No pending layout request shows the two-line layout has already run.
        assertFalse(out.isLayoutRequested());
        back(convert);
    }

    @Test
    public void emptyInputSendsNothingBlankInputKeepsTheOutputAndClearEmptiesBoth() throws InterruptedException {
        CharConvertActivity convert = Robolectric.buildActivity(CharConvertActivity.class).setup().get();
        EditText input = convert.findViewById(R.id.editInStr);
        View button = convert.findViewById(R.id.btnConvert);
        button.performClick();
        // With empty input the click starts no request, so mTask stays null.
        assertNull(convert.mTask);

        input.setText("我");
        ((Spinner) convert.findViewById(R.id.spinnerLanguage)).setSelection(2);
        button.performClick();
        // Spinner position 2 turns "我" into "莪", and that is the output the later steps must keep.
        await(() -> text(convert, R.id.textOutStr).equals("莪"));
        input.setText("   ");
        button.performClick();
        // Blank input is still sent; after the second answer the output must still show the
        // earlier "莪".
        awaitAnswer("CharConvertActivity", 2);
        assertEquals("莪", text(convert, R.id.textOutStr));

        // Clear must empty both the input and the output.
        convert.findViewById(R.id.btnClear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", text(convert, R.id.textOutStr));
    }

    @Test
    public void aboutPageSaysWhatTheAppOffers() {
        MainActivity main = launch();
        tapPage(main, 3, 3);
        OpinionActivity about = follow(main, OpinionActivity.class);
        assertEquals("软件介绍", text(about, R.id.simpleTitle));
        back(about);
    }

    @Test
    public void missingJokeTextLeavesThePageEmpty() {
        // An Intent with no extras gives the joke page no text, so the content view must be an
        // empty string.
        ReadJokeActivity read = Robolectric.buildActivity(ReadJokeActivity.class, new Intent()).setup().get();
        assertEquals("", text(read, R.id.tv_content));
    }
}
