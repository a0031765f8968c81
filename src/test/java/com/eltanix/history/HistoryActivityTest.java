/*
 * Tests the history screen. It shows a first page of 100 records with a load-more footer. Tapping
 * the footer loads the remaining 30 and removes it. A camera button appears only on records with
 * video and opens CameraActivity in event-log mode with that record's video UID.
 */
package com.eltanix.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.cameras.CameraActivity;

import org.junit.Test;

public class HistoryActivityTest extends ElasTestCase {

    private HistoryActivity open() {
        login();
        return start(HistoryActivity.class, null);
    }

    /** The row the list shows at this position, the load-more footer after the last record. */
    private static View row(HistoryActivity screen, int position) {
        ListView list = screen.findViewById(R.id.history_list);
        // Through the HeaderViewListAdapter, positions 0 to 99 are records and position 100 is the
        // footer.
        return list.getAdapter().getView(position, null, list);
    }

    private static String description(HistoryActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.history_decs)).getText().toString();
    }

    @Test
    public void showsTheFirstPageThenLoadsTheRest() {
        HistoryActivity screen = open();
        ListView list = screen.findViewById(R.id.history_list);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The wrapped adapter counts only records; the list's own adapter would report 101 with
        // the footer.
        assertEquals(100, adapter.getWrappedAdapter().getCount());
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("Armed - Partition 1", description(screen, 0));

        // Clicking the footer row asks for the next page.
        row(screen, 100).performClick();
        waitFor(() -> list.getFooterViewsCount() == 0);
        // Once the footer is gone the adapter holds 130 records, so index 129 is the last one.
        assertEquals(130, list.getAdapter().getCount());
        assertEquals("Zone closed, Back Window", description(screen, 129));
    }

    @Test
    public void cameraButtonOpensTheEventImagesOfItsRecord() {
        HistoryActivity screen = open();
        // The first record has no video, so its button is hidden.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.history_camera_button).getVisibility());
        // The first record with video in the seeded log is the Kitchen alarm at position 13.
        View button = row(screen, 13).findViewById(R.id.history_camera_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CameraActivity.CameraScreenType.EVENT_LOG_TYPE, intent.getSerializableExtra("cameraScreenType"));
        assertEquals("VI-0001", intent.getStringExtra("logRecordViUID"));
    }
}
