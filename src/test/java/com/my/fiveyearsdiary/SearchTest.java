/*
 * Writes today's entry, reaches search through the month list and sends the search box's text.
 * Empty text lists nothing, and a keyword lists the entry with each occurrence coloured. A row
 * opens the writer, and after the entry is edited, a pull refresh with a new keyword finds the
 * change. Highlights are read back as the text under each ForegroundColorSpan.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.RecordListActivity;
import com.my.fiveyearsdiary.activity.SearchActivity;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.module.home.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search lists highlighted matches, ignores empty text, refreshes and opens a row. */
public class SearchTest extends AppTestBase {

    @Test
    public void listsHighlightedMatchesRefreshesAndOpensARow() {
        HomeActivity home = startHome();
        // The entry has two occurrences of rain, a newline and the characters & and <, so the row
        // must show it unchanged while colouring both matches.
        String entry = "rain & wind at noon,\nrain at night <3";
        writeToday(home, entry);
        tap(home, R.id.rv_2);
        RecordListActivity list = next(home, RecordListActivity.class);
        tap(list, R.id.talk_find);
        SearchActivity search = next(list, SearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.content_text1);
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recyclerview);

        // Sending while the box is empty leaves the list empty.
        send(keyword);
        assertEquals(0, rows.getAdapter().getItemCount());
        keyword.setText("rain");
        send(keyword);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("rain", "rain"), highlighted(rows));
        assertEquals(entry, text(row(rows, 0), R.id.content));

        tap(row(rows, 0));
        WriteDiary write = next(search, WriteDiary.class);
        TextView content = (TextView) write.findViewById(R.id.content);
        assertEquals(entry, content.getText().toString());
        content.setText("rain, then sun");
        tap(write, R.id.save);

        keyword.setText("sun");
        // A pull down reruns the search with the box's current text, so the edited entry is found
        // under sun without sending again.
        pull(search, 150);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("sun"), highlighted(rows));
    }

    private static void send(EditText keyword) {
        // Simulates the keyboard's send action, which starts the search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(100);
    }

    /** The parts of the first row's content covered by a colour span. */
    private static List<String> highlighted(RecyclerView rows) {
        // The content must be a Spanned so its spans can be read, and each span's start and end
        // give one coloured substring.
        Spanned text = (Spanned) ((TextView) row(rows, 0).findViewById(R.id.content)).getText();
        List<String> parts = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        return parts;
    }
}
