/*
 * Checks the notifications screen's list. row binds any position through the list's own adapter on
 * a fresh holder and reads it back as date, time, subject and message. With a login, the screen
 * must show four rows in a fixed order. Without one, it must show the session-expired toast and an
 * adapter with no items.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dyna.periscope.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the notifications screen lists the stand-in's notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

    private static RecyclerView list(NotificationActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.rv_notification);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Date, time, subject and message of the row at position, bound as NotificationAdapter binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly reads any position without scrolling; view type 0
        // is passed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        View row = holder.itemView;
        return String.join(" | ", text(row, R.id.noti_title), text(row, R.id.noti_title1), text(row, R.id.noti_subject), text(row, R.id.noti_des));
    }

    @Test
    public void listsSubjectMessageDateAndTimeNewestFirst() {
        loggedIn();
        NotificationActivity screen = start(NotificationActivity.class);
        await(() -> list(screen).getAdapter() != null);
        assertEquals(4, list(screen).getAdapter().getItemCount());
        picture(screen.getWindow().getDecorView(), "notifications");
        // The pattern gives a three-letter English month, a two-digit day, a comma with no space
        // after it, then a four-digit year.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.ENGLISH);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // The first row is matched only by pattern, so any date and time in that format pass.
        assertTrue(row(list(screen), 0), row(list(screen), 0).matches(
                "\\w{3} \\d\\d,\\d{4} \\| \\d\\d:\\d\\d \\| Staff entry \\| Ramesh Patil checked in at Gate 1\\."));
        assertEquals(day.format(LocalDate.now().minusDays(2)) + " | 18:00 | Visitor parking | Visitor parking is closed tomorrow.",
                row(list(screen), 1));
        // month is the first of this month, so month.minusMonths(1).withDayOfMonth(25) is the 25th
        // of last month.
        assertEquals(day.format(month.minusMonths(1).withDayOfMonth(25)) + " | 09:30 | Maintenance | Gate readers will be serviced on Sunday morning.",
                row(list(screen), 2));
        assertEquals(day.format(month.minusMonths(3).withDayOfMonth(2)) + " | 10:00 | Welcome | Your house H12 is now connected.",
                row(list(screen), 3));
    }

    @Test
    public void withoutALoginTheStandInsRefusalIsShownAndNothingListed() {
        NotificationActivity screen = start(NotificationActivity.class);
        await(() -> "Session expired, please login again".equals(ShadowToast.getTextOfLatestToast()));
        // Even after the refusal an adapter is set, holding zero items.
        await(() -> list(screen).getAdapter() != null);
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }
}
