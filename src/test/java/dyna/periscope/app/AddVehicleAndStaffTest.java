/*
 * Each test logs in, opens one screen and drives it as a member would. submit() fills the three
 * vehicle fields, clears the recorded toasts and dialogs, taps submit, waits for any toast and
 * returns what the fields hold. From that text a test can tell whether the form was cleared, and
 * from the dialog record whether a wait dialog, and so a request, happened. The staff test checks
 * its result on the dashboard and settings screens through rows().
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.backendUnreachable;
import static dyna.periscope.app.Device.leave;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static dyna.periscope.app.Device.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dyna.periscope.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 12 and 13: ask for a new vehicle, and add one of the house's employees to the member's staff. Neither can be
 * undone through the app, so each adds one item that no other test uses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddVehicleAndStaffTest {

    /** Each row of a dashboard or settings list as its adapter binds it, once the screen has its answer. */
    private static List<String> rows(Activity screen, int listId) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // The adapter is set only once the screen's answer has arrived, so waiting for it means
        // the rows read below are real ones.
        await(() -> list.getAdapter() != null);
        List<String> rows = Device.rows(list);
        leave(screen);
        return rows;
    }

    /** Types the request, taps submit and returns what the three fields hold then. */
    private static String submit(Add_Vehicle screen, String number, String brand, String model) {
        int[] ids = {R.id.vehicle_number, R.id.brand, R.id.vehicle_model};
        String[] values = {number, brand, model};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        ShadowToast.reset();
        // Clearing the dialog record lets a test see null afterwards when no wait dialog opened.
        ShadowDialog.reset();
        screen.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Each field adds a slash before its text: "MH02XY7777", "Maruti" and "" give
        // "/MH02XY7777/Maruti/", and three cleared fields give "///".
        StringBuilder fields = new StringBuilder();
        for (int id : ids) {
            fields.append('/').append(((EditText) screen.findViewById(id)).getText());
        }
        return fields.toString();
    }

    @Test
    public void vehicleRequestNeedsEveryFieldAndIsRecordedOnce() {
        loggedIn();
        Add_Vehicle screen = start(Add_Vehicle.class);

        // A missing model is refused on the device: the fields stay filled and no dialog records a
        // request.
        assertEquals("/MH02XY7777/Maruti/", submit(screen, "MH02XY7777", "Maruti", ""));
        assertEquals("Please Fill all details", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is posted", ShadowDialog.getLatestDialog());
        picture(screen.getWindow().getDecorView(), "add_vehicle");

        // Success clears all three fields and closes the wait dialog.
        assertEquals("///", submit(screen, "MH02XY7777", "Maruti", "Swift"));
        assertEquals("Vehicle request sent for approval", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Sending the same number again is answered by the backend as already registered, so the
        // backend keeps the first request.
        submit(screen, "MH02XY7777", "Maruti", "Swift");
        assertEquals("Vehicle already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vehicleRequestThatCannotReachTheBackendClosesItsWaitAndKeepsTheFields() {
        loggedIn();
        Add_Vehicle screen = start(Add_Vehicle.class);
        // Cutting off the backend only after the screen is up leaves the screen's start
        // unaffected. The request then fails, the wait dialog still closes and the typed values
        // remain.
        backendUnreachable();
        assertEquals("/MH03AA1111/Tata/Nexon", submit(screen, "MH03AA1111", "Tata", "Nexon"));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void staffListsTheHouseEmployeesAndTheConfirmedOneJoinsTheMembersStaff() {
        loggedIn();
        Add_Employee screen = start(Add_Employee.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        // Running pending main-thread work lets the list lay out before the picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        picture(screen.getWindow().getDecorView(), "add_staff");
        ListAdapter adapter = list.getAdapter();
        List<String> employees = new ArrayList<>();
        // Device.texts flattens each adapter row into one string, the form the assertions below
        // match.
        for (int i = 0; i < adapter.getCount(); i++) {
            employees.add(texts(adapter.getView(i, null, list)));
        }
        assertTrue(employees.toString(), employees.contains("Anil Kumar | Gardener"));
        int meena = employees.indexOf("Meena Joshi | Cook");

        // Clearing the dialog record makes the next getLatestDialog return the confirm dialog this
        // click opens.
        ShadowDialog.reset();
        shadowOf(list).performItemClick(meena);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to add Meena?", ((TextView) confirm.findViewById(R.id.txt_dia)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        picture(confirm.getWindow().getDecorView(), "add_staff_confirm");
        // Declining closes the confirm dialog without adding anyone, so the first accepted add in
        // the loop below is answered as new.
        confirm.findViewById(R.id.btn_no).performClick();
        assertFalse(confirm.isShowing());

        // The order matters: the first yes adds the employee, and the second, for the same
        // employee, is answered as a duplicate.
        for (String answer : new String[] {"Meena added to your staff", "Already added to your staff"}) {
            shadowOf(list).performItemClick(meena);
            Dialog again = ShadowDialog.getLatestDialog();
            ShadowToast.reset();
            again.findViewById(R.id.btn_yes).performClick();
            await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isShowing());
        }
        leave(screen);

        // The added employee must then appear on a fresh dashboard with designation and contact,
        // and on a fresh settings screen as activated.
        List<String> dashboard = rows(start(ListViewData.class), R.id.rvItem);
        assertTrue(dashboard.toString(), dashboard.stream().anyMatch(row -> row.contains("Meena | Cook | 9800000004")));
        List<String> settings = rows(start(Setting_Activity.class), R.id.rv_acti);
        assertTrue(settings.toString(), settings.stream().anyMatch(row -> row.contains("Meena | Activated")));
    }
}
