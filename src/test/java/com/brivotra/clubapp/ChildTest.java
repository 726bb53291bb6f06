/*
 * Drives a child's whole life cycle through Robolectric against the shared test server. The
 * profile's add button opens AddChild, and saving writes a member record that `member("5", "4")`
 * reads back. The new fourth profile row then opens EditChild, which edits the record and deletes
 * it behind a confirmation dialog. `openChild` depends on the profile reloading its rows when it
 * is paused and resumed.
 */
package com.brivotra.clubapp;

import static com.brivotra.clubapp.ProfileTest.member;
import static com.brivotra.clubapp.ProfileTest.picker;
import static com.brivotra.clubapp.ProfileTest.row;
import static com.brivotra.clubapp.ProfileTest.save;
import static com.brivotra.clubapp.ProfileTest.shown;
import static com.brivotra.clubapp.ProfileTest.str;
import static com.brivotra.clubapp.ProfileTest.text;
import static com.brivotra.clubapp.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.brivotra.clubapp.activities.AddChild;
import com.brivotra.clubapp.activities.EditChild;
import com.brivotra.clubapp.activities.ProfileActivity;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: AddChild from the profile, EditChild from the new row, and deleting it (family 5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ChildTest {

    /**
     * Runs after the test so pending background work is drained before the next test sets up its
     * server and sign-in.
     */
    @After
    public void drain() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        // Starts the shared server before signing in; the later `member` lookups read this
        // server's data.
        TestSupport.server();
        TestSupport.signIn("farah");
    }

    /**
     * Pausing and resuming the profile makes it reload its rows; the child is expected at index 3,
     * just after the three existing family rows. The method clicks that row's `linear1` and
     * returns the EditChild the click starts.
     */
    static EditChild openChild(ActivityController<ProfileActivity> c, String name) {
        c.pause().resume();
        // `size() > 3` is checked first so that `get(3)` cannot run before the reloaded rows
        // arrive.
        TestSupport.waitFor(name, () -> shown(c.get()).size() > 3 && shown(c.get()).get(3).equals(name));
        row(c.get(), 3).findViewById(R.id.linear1).performClick();
        return ProfileTest.next(c.get(), EditChild.class);
    }

    @Test
    public void addEditAndDeleteAChild() {
        ActivityController<ProfileActivity> c = ProfileTest.open();
        ProfileActivity p = c.get();
        assertEquals(List.of("Farah Khan", "Imran Khan", "Zoya Khan"), shown(p).subList(0, 3));
        p.findViewById(R.id.addChild).performClick();
        AddChild a = ProfileTest.next(p, AddChild.class);

        Calendar now = Calendar.getInstance();
        DatePicker d = picker(a, R.id.input_dob);
        // The date picker starts on today; `Calendar.MONTH` and `getMonth()` are both zero-based,
        // so they compare directly.
        assertEquals(List.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)),
                List.of(d.getYear(), d.getMonth(), d.getDayOfMonth()));
        // Month 2 is zero-based March, so 2015, 2, 9 is saved below as "09/03/2015"
        // (day/month/year).
        ProfileTest.pickDate(d, 2015, 2, 9);

        // Submitting with an empty name sets an error on the field and leaves the screen open.
        a.findViewById(R.id.submit).performClick();
        assertEquals("Please enter a name.", ((EditText) a.findViewById(R.id.input_name)).getError().toString());
        assertFalse(a.isFinishing());
        type(a, R.id.input_name, "Sara Khan");
        ((Spinner) a.findViewById(R.id.input_gender)).setSelection(1);
        save(a, "Added successfully.");
        JsonObject child = member("5", "4");
        assertEquals(List.of("Sara Khan", "09/03/2015", "2"), List.of(str(child, "Name"), str(child, "DOB"), str(child, "Gender")));

        EditChild e = openChild(c, "Sara Khan");
        assertEquals(List.of("Sara Khan", "Female", "09/03/2015"),
                List.of(text(e, R.id.input_name), text(e, R.id.input_gender), text(e, R.id.input_dob)));
        type(e, R.id.input_name, "Sara Z Khan");
        save(e, "Edited successfully.");
        assertEquals("Sara Z Khan", str(member("5", "4"), "Name"));

        // The row is reopened under its new name, which proves the profile shows the edit.
        e = openChild(c, "Sara Z Khan");
        e.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog only; the screen stays open and the record is
        // kept.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(e.isFinishing());
        e.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button deletes on the server, and the screen finishes only after that
        // reply, hence the wait.
        TestSupport.waitFor("the delete", e::isFinishing);
        assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertNull(member("5", "4"));
        // A fresh resume reloads the profile, which goes back to the three original rows.
        c.pause().resume();
        TestSupport.waitFor("three rows again", () -> shown(p).subList(0, 3).equals(List.of("Farah Khan", "Imran Khan", "Zoya Khan"))
                && !shown(p).contains("Sara Z Khan"));
    }
}
