package dyna.periscope.app;

import static dyna.periscope.app.Device.assertEncrypted;
import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.leave;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.offline;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.recordRequests;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.adapter.ItemAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: settings switch a vehicle or a staff member on and off after a confirm dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
public class SettingsTest {
    private static final String ON = "Do you want to activate this card?", OFF = "Do you want to deactivate this card?";

    /** Lists the rows of Setting_Activity once the stand-in answered. */
    private static Setting_Activity settings() {
        Setting_Activity screen = start(Setting_Activity.class);
        await(() -> screen.rv_acti != null && screen.rv_acti.getChildCount() > 0);
        return screen;
    }

    /** The shown row whose name (text id) reads name. */
    private static View row(ViewGroup list, int text, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(text);
            if (t != null && t.getVisibility() == View.VISIBLE && name.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the switch, checks the dialog's question and answers it. */
    private static void confirm(Switch toggle, String question, boolean yes, String picture) {
        toggle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        if (picture != null) {
            shadowOf(Looper.getMainLooper()).idle();
            picture(dialog.getWindow().getDecorView(), picture);
        }
        ShadowToast.reset();
        dialog.findViewById(yes ? R.id.btn_yes : R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Yes on a settings switch: the stand-in's answer is shown. */
    private static void switchTo(Switch toggle, String question, String answer) {
        confirm(toggle, question, true, null);
        await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dashboard row headed name, bound as ItemAdapter binds it. */
    private static View dashboard(String name) {
        ListViewData dash = start(ListViewData.class);
        await(() -> dash.adapter != null);
        RecyclerView list = (RecyclerView) dash.findViewById(R.id.rvItem);
        try {
            for (int i = 0; i < dash.adapter.getItemCount(); i++) {
                ItemAdapter.ItemViewHolder holder = dash.adapter.createViewHolder(list, 0);
                dash.adapter.onBindViewHolder(holder, i);
                if (name.equals(((TextView) holder.itemView.findViewById(R.id.heading)).getText().toString())) return holder.itemView;
            }
            throw new AssertionError(name + " is not on the dashboard");
        } finally {
            leave(dash);
        }
    }

    @Test
    public void vehicleSwitchesOffAfterConfirmAndTheDashboardFollows() {
        loggedIn();
        List<String> sent = recordRequests();
        Setting_Activity screen = settings();
        picture(screen.getWindow().getDecorView(), "settings");
        View car = row(screen.rv_acti, R.id.text_vehicle, "MH12AB1234");
        assertNull("a disabled vehicle is left out", row(screen.rv_acti, R.id.text_vehicle, "MH01EF9012"));
        assertEquals("Deactivated", label(row(screen.rv_acti, R.id.text_vehicle, "MH14CD5678"), R.id.text_acti));
        assertEquals("Activated", label(car, R.id.text_acti));
        Switch toggle = (Switch) car.findViewById(R.id.switch2);
        assertTrue(toggle.isChecked());

        confirm(toggle, OFF, false, "settings-deactivate");
        assertTrue("No leaves the switch as it was", toggle.isChecked());
        switchTo(toggle, OFF, "Vehicle deactivated");
        assertEquals("Deactivated", label(car, R.id.text_acti));
        leave(screen);
        assertEquals(View.VISIBLE, dashboard("MH12AB1234").findViewById(R.id.tv_act_dec2).getVisibility());

        screen = settings();
        car = row(screen.rv_acti, R.id.text_vehicle, "MH12AB1234");
        assertEquals("Deactivated", label(car, R.id.text_acti));
        switchTo((Switch) car.findViewById(R.id.switch2), ON, "Vehicle activated");
        leave(screen);
        assertEquals(View.GONE, dashboard("MH12AB1234").findViewById(R.id.tv_act_dec2).getVisibility());
        assertEncrypted(sent);
    }

    @Test
    public void staffRowsUseTheirOwnSwitchAndCoding() {
        loggedIn();
        Setting_Activity screen = settings();
        View driver = row(screen.rv_acti, R.id.text_vehicle, "Ramesh"), maid = row(screen.rv_acti, R.id.text_vehicle, "Sunita");
        assertEquals("Activated", label(driver, R.id.text_acti));
        assertTrue(((Switch) driver.findViewById(R.id.switch3)).isChecked());
        assertEquals("Deactivated", label(maid, R.id.text_acti));
        assertEquals(View.GONE, maid.findViewById(R.id.switch2).getVisibility());
        Switch toggle = (Switch) maid.findViewById(R.id.switch3);
        assertFalse(toggle.isChecked());

        confirm(toggle, ON, false, "settings-activate");
        assertFalse(toggle.isChecked());
        switchTo(toggle, ON, "Staff activated");
        assertEquals("Activated", label(maid, R.id.text_acti));
        leave(screen);
        assertEquals(View.VISIBLE, dashboard("Sunita").findViewById(R.id.linear6).getVisibility());

        screen = settings();
        maid = row(screen.rv_acti, R.id.text_vehicle, "Sunita");
        assertTrue(((Switch) maid.findViewById(R.id.switch3)).isChecked());
        switchTo((Switch) maid.findViewById(R.id.switch3), OFF, "Staff deactivated");
        leave(screen);
        assertEquals(View.GONE, dashboard("Sunita").findViewById(R.id.linear6).getVisibility());
    }

    @Test
    public void aSwitchAfterTheSessionEndedShowsTheStandInsRefusal() {
        loggedIn();
        Setting_Activity screen = settings();
        HandleCookie.get().getSharePref().removeData("email_id");
        View driver = row(screen.rv_acti, R.id.text_vehicle, "Ramesh");
        switchTo((Switch) driver.findViewById(R.id.switch3), OFF, "Session expired, please login again");
    }

    @Test
    public void aSwitchWhileOfflineSaysSoAndLeavesVehicleAndStaffAsTheyWere() {
        loggedIn();
        Setting_Activity screen = settings();
        offline();
        View[] rows = {row(screen.rv_acti, R.id.text_vehicle, "MH12AB1234"), row(screen.rv_acti, R.id.text_vehicle, "Ramesh")};
        int[] switches = {R.id.switch2, R.id.switch3};
        for (int i = 0; i < rows.length; i++) {
            Switch toggle = (Switch) rows[i].findViewById(switches[i]);
            confirm(toggle, OFF, true, null);
            assertEquals("Internet Connection not Available.", ShadowToast.getTextOfLatestToast());
            assertTrue(toggle.isChecked());
            assertEquals("Activated", label(rows[i], R.id.text_acti));
        }
    }

    @Test
    public void vehiclesOnlyTwinShowsTheStandInsRefusal() {
        loggedIn();
        Settings_Activity twin = start(Settings_Activity.class);
        await(() -> twin.listView.getChildCount() > 0);
        HandleCookie.get().getSharePref().removeData("email_id");
        switchTo((Switch) row(twin.listView, R.id.textView1, "MH12AB1234").findViewById(R.id.switch2), OFF, "Session expired, please login again");
    }

    @Test
    public void vehiclesOnlyTwinOpensWhenStartedAndSwitchesThroughItsOwnRequest() {
        loggedIn();
        Settings_Activity twin = start(Settings_Activity.class);
        await(() -> twin.listView.getChildCount() > 0);
        picture(twin.getWindow().getDecorView(), "settings-vehicles");
        assertNull(row(twin.listView, R.id.textView1, "Ramesh"));
        assertNull(row(twin.listView, R.id.textView1, "MH01EF9012"));
        assertEquals("Deactivated", label(row(twin.listView, R.id.textView1, "MH14CD5678"), R.id.textView2));
        View car = row(twin.listView, R.id.textView1, "MH12AB1234");
        assertEquals("Activated", label(car, R.id.textView2));
        // The twin's switch reads "on" as deactivated.
        Switch toggle = (Switch) car.findViewById(R.id.switch2);
        assertFalse(toggle.isChecked());
        confirm(toggle, OFF, false, null);
        assertFalse(toggle.isChecked());
        confirm(toggle, OFF, true, null);
        await(() -> !twin.pleaseWaitDialog.isShowing());
        assertEquals("Vehicle deactivated", ShadowToast.getTextOfLatestToast());
        leave(twin);

        Settings_Activity again = start(Settings_Activity.class);
        await(() -> again.listView.getChildCount() > 0);
        car = row(again.listView, R.id.textView1, "MH12AB1234");
        assertEquals("Deactivated", label(car, R.id.textView2));
        confirm((Switch) car.findViewById(R.id.switch2), ON, true, null);
        await(() -> !again.pleaseWaitDialog.isShowing());
        leave(again);
        assertEquals(View.GONE, dashboard("MH12AB1234").findViewById(R.id.tv_act_dec2).getVisibility());
    }
}
