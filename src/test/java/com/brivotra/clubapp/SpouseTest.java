/*
 * Adds a spouse and then edits that spouse, reusing ProfileTest's helpers by static import, for a
 * family that starts without a spouse row. The @Before signs in and gives the family's first
 * member HasPartner "2". The @After drains tasks, sets that field back to "1" and removes member 2
 * from the sixth family entry, returning the shared server data to its earlier state for other
 * tests.
 */
package com.brivotra.clubapp;

import static com.brivotra.clubapp.ProfileTest.member;
import static com.brivotra.clubapp.ProfileTest.picker;
import static com.brivotra.clubapp.ProfileTest.row;
import static com.brivotra.clubapp.ProfileTest.save;
import static com.brivotra.clubapp.ProfileTest.str;
import static com.brivotra.clubapp.ProfileTest.text;
import static com.brivotra.clubapp.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivotra.clubapp.activities.AddSpouse;
import com.brivotra.clubapp.activities.EditSpouse;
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

/** Job 13: AddSpouse from the profile, then EditSpouse from the new row (family 6, put back afterwards). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class SpouseTest {

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("deepak");
        member("6", "1").addProperty("HasPartner", "2");
    }

    @After
    public void putBack() {
        TestSupport.drainTasks();
        member("6", "1").addProperty("HasPartner", "1");
        // Removal is by the object member() returns, which is the same instance held in the
        // members array, so remove finds it.
        TestSupport.server().data().getAsJsonArray("families").get(5).getAsJsonObject()
                .getAsJsonArray("members").remove(member("6", "2"));
    }

    static String error(AddSpouse a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Null when the field has no error, so a test can tell an unflagged field from a flagged
        // one.
        return e == null ? null : e.toString();
    }

    @Test
    public void addSpouseWithItsChecksThenEditIt() {
        ActivityController<ProfileActivity> c = ProfileTest.open();
        ProfileActivity p = c.get();
        assertEquals(View.VISIBLE, p.findViewById(R.id.addSpouse).getVisibility());
        p.findViewById(R.id.addSpouse).performClick();
        AddSpouse s = ProfileTest.next(p, AddSpouse.class);

        Calendar now = Calendar.getInstance();
        // With no date stored yet, the picker opens at today's date.
        DatePicker d = picker(s, R.id.input_dob);
        assertEquals(List.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)),
                List.of(d.getYear(), d.getMonth(), d.getDayOfMonth()));
        // Month 6 is July, so the field reads 05/07/1994.
        ProfileTest.pickDate(d, 1994, 6, 5);
        assertEquals("05/07/1994", text(s, R.id.input_dob));

        // Checks run in order: an empty name is flagged first, and only once a name is given does
        // a five-digit mobile number get its own error.
        s.findViewById(R.id.submit).performClick();
        assertEquals("Please enter a name.", error(s, R.id.input_name));
        type(s, R.id.input_name, "Lata Rao");
        type(s, R.id.input_mobile, "98200");
        s.findViewById(R.id.submit).performClick();
        assertEquals("Please enter mobile number.", error(s, R.id.input_mobile));
        assertFalse(s.isFinishing());
        // Neither refused submit finished the screen or added a member to the server.
        assertEquals(null, member("6", "2"));

        // Spinner index 1 for gender later shows as "Female" and is stored as "2"; blood group
        // index 3 shows "A+" and is stored as "3".
        type(s, R.id.input_mobile, "9820066667");
        type(s, R.id.input_home_address, "Andheri East");
        ((Spinner) s.findViewById(R.id.input_gender)).setSelection(1);
        ((Spinner) s.findViewById(R.id.bloodGroup)).setSelection(3);
        save(s, "Added successfully.");
        JsonObject sp = member("6", "2");
        // The address typed into the home address field is stored under OfficeAddress.
        assertEquals(List.of("Lata Rao", "9820066667", "05/07/1994", "2", "3", "Andheri East"), List.of(str(sp, "Name"),
                str(sp, "Mobile"), str(sp, "DOB"), str(sp, "Gender"), str(sp, "BloodGroup"), str(sp, "OfficeAddress")));

        // Resuming the profile screen reloads the family, so the new spouse appears as the second
        // row and Add Spouse is hidden.
        c.pause().resume();
        TestSupport.waitFor("the spouse row", () -> ProfileTest.shown(p).subList(0, 2).equals(List.of("Deepak Rao", "Lata Rao")));
        assertEquals(View.GONE, p.findViewById(R.id.addSpouse).getVisibility());
        // The spouse row's linear1 opens EditSpouse, filled from the stored record.
        row(p, 1).findViewById(R.id.linear1).performClick();
        EditSpouse e = ProfileTest.next(p, EditSpouse.class);
        assertEquals(List.of("Lata Rao", "Female", "05/07/1994", "A+", "Andheri East"), List.of(text(e, R.id.input_name),
                text(e, R.id.input_gender), text(e, R.id.input_dob), text(e, R.id.bloodGroup), text(e, R.id.input_home_address)));
        // A nine-digit number keeps the editor open; the ten-digit one below saves.
        type(e, R.id.input_mobile, "982006666");
        e.findViewById(R.id.submit).performClick();
        assertFalse(e.isFinishing());
        type(e, R.id.input_mobile, "9820066668");
        save(e, "Edited successfully.");
        // sp was fetched after adding and reflects the edit, because the server updates that
        // record in place.
        assertEquals(List.of("Lata Rao", "9820066668", "05/07/1994"), List.of(str(sp, "Name"), str(sp, "Mobile"), str(sp, "DOB")));
    }
}
