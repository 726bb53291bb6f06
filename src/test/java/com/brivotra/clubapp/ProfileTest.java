/*
 * Drives the profile screen and its editors under Robolectric against the shared test server. Each
 * test starts signed in, and queued network tasks are drained after it. Static helpers open the
 * screen and wait until the reload has laid out every row, read text from views and rows, build
 * the next screen from the intent the caller fired, and drive date pickers and the photo chooser.
 * They also read or change member records in the server's live data, and tests that change that
 * data restore the fields in finally blocks. SpouseTest reuses these helpers through static
 * imports.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.activities.EditChild;
import com.brivotra.clubapp.activities.EditMember;
import com.brivotra.clubapp.activities.EditResidence;
import com.brivotra.clubapp.activities.EditSpouse;
import com.brivotra.clubapp.activities.ProfileActivity;
import com.brivotra.clubapp.adapters.ProfileAdapter;
import com.brivotra.clubapp.models.ProfileData;
import com.brivotra.clubapp.util.ApiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikelau.croperino.CropImage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-12: own profile (family, residence card, photos), EditMember and EditResidence (family 4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ProfileTest {

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("sanjay");
    }

    /** NetworkCalls holds AsyncTask's serial executor until its reply runs on this test's main looper. */
    @After
    public void drain() {
        TestSupport.drainTasks();
    }


    /** ProfileActivity as the drawer starts it (no extras), once its rows are shown. */
    static ActivityController<ProfileActivity> open() {
        // setup() runs create, start and resume, which begins the family load; shown() then waits
        // until it has arrived, so callers always get a populated list.
        ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
        shown(c.get());
        return c;
    }

    /** The names shown, once the reload is in. */
    static List<String> shown(ProfileActivity a) {
        RecyclerView rv = a.findViewById(R.id.profileList);
        // Three things must hold together: the latest dialog is no longer showing, the adapter has
        // items, and the RecyclerView has a child for every item. The class's very tall h4000dp
        // screen makes the last one possible; without it, rows below the fold would have no view
        // holder for row().
        TestSupport.waitFor("the family", () -> !ShadowDialog.getLatestDialog().isShowing()
                && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() == rv.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        // Reads the name view of each position from 0 to the child count, which equals the item
        // count once the wait above is over.
        for (int i = 0; i < rv.getChildCount(); i++) names.add(text(row(a, i), R.id.profileListName));
        return names;
    }

    static View row(ProfileActivity a, int i) {
        // Looks the row up by adapter position, so a position with no laid-out view gives null
        // here and this line throws; callers run shown() first so every row exists.
        return ((RecyclerView) a.findViewById(R.id.profileList)).findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(Object parent, int id) {
        // Accepts either a screen or a row view as the place to search for the id.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        // A Spinner yields its selected item's text, such as the gender or blood group; any other
        // view must be a TextView, which includes EditText.
        return v instanceof Spinner ? ((Spinner) v).getSelectedItem().toString() : ((TextView) v).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The started screen, checked and built with the intent its caller started it with. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the queued intent, so a second call for the same click
        // would get null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Building with the caller's intent hands the new screen the same extras, such as the
        // parcelled member under "data", that the real launch carries.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static DatePicker picker(Activity a, int field) {
        // Clicking the date field is what opens the DatePickerDialog; the picker is then taken
        // from the latest dialog, so no other dialog may open in between.
        a.findViewById(field).performClick();
        return ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
    }

    /** Sets the open date picker's date and presses OK. */
    static void pickDate(DatePicker d, int year, int month, int day) {
        // Months are zero-based, so (1994, 6, 5) is 5 July 1994 and the field then reads
        // 05/07/1994.
        d.updateDate(year, month, day);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button makes the screen copy the date into its field; waiting for
        // the dialog to close lets the caller read the field straight after.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the date", () -> !dialog.isShowing());
    }

    static void save(Activity a, String toast) {
        // Waits for the screen to finish rather than for the toast, then asserts the latest toast;
        // a submit refused by validation never finishes, so that wait would not end.
        a.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(toast, a::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static JsonObject member(String family, String id) {
        // Walks families, then their members, matching ids as strings. The returned object is the
        // server's own, so changes made here reach later requests, and fields saved by the app
        // show up on it.
        for (JsonElement f : TestSupport.server().data().getAsJsonArray("families"))
            if (f.getAsJsonObject().get("FamilyId").getAsString().equals(family))
                for (JsonElement m : f.getAsJsonObject().getAsJsonArray("members"))
                    if (m.getAsJsonObject().get("MemberId").getAsString().equals(id)) return m.getAsJsonObject();
        // Null when the family or member is absent, which SpouseTest uses to show that nothing was
        // saved yet.
        return null;
    }

    static String str(JsonObject o, String key) {
        // A missing key and a JSON null both give null, so a test can keep and later compare an
        // absent value.
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** Picks a picture through the Croperino chooser's gallery entry and lets the crop step return. */
    static void pickPhoto(Activity a) throws Exception {
        // Item 1 of the chooser list is the gallery entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity s = shadowOf(a);
        // The gallery is started for a result, so the test answers it through the shadow instead
        // of a real picker app.
        Intent pick = s.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Writes four bytes to a file in the cache directory and returns that file's Uri as the
        // picked content.
        File f = new File(a.getCacheDir(), "picked.jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Returning the picked Uri makes the app launch Croperino's CropImage for a result;
        // answering it with RESULT_OK and no data lets the app go on to the upload.
        Intent crop = s.getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        s.receiveResult(crop, Activity.RESULT_OK, null);
    }

    static void opens(ProfileActivity a, int row, int view, Class<?> cls, String memberId) {
        // The click must start a screen of the given class whose "data" extra is a ProfileData;
        // its MemberId shows which row's record was passed.
        row(a, row).findViewById(view).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(memberId, ((ProfileData) i.getParcelableExtra("data")).getMemberId());
    }

    @Test
    public void familyRowsResidenceCardAndTheirEditors() {
        ProfileActivity a = open().get();
        // The first three rows are the signed-in member, the spouse and a child, in that order;
        // later rows are not checked by name.
        assertEquals(List.of("Sanjay Gupta", "Meera Gupta", "Rohan Gupta"), shown(a).subList(0, 3));
        // The residence card is hidden on the first row and shown on the last, so it belongs to
        // the final row only.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.profile_residence).getVisibility());
        int last = shown(a).size() - 1;
        assertEquals(View.VISIBLE, row(a, last).findViewById(R.id.profile_residence).getVisibility());
        // This family shows Add Child and hides Add Spouse; SpouseTest covers a family where Add
        // Spouse shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.addChild).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.addSpouse).getVisibility());

        // Each editor gets the record of its row: member 1 for the first row, 2 for the spouse, 3
        // for the child, and the residence card also passes member 1.
        opens(a, 0, R.id.linear1, EditMember.class, "1");
        opens(a, 1, R.id.linear2, EditSpouse.class, "2");
        opens(a, 2, R.id.linear1, EditChild.class, "3");
        opens(a, last, R.id.profile_residence, EditResidence.class, "1");
    }

    @Test
    public void coverAndMemberPhotosArePickedCroppedAndUploaded() throws Exception {
        ProfileActivity a = open().get();
        // The old cover URL is read first so the check proves the upload replaced it.
        String oldCover = str(member("4", "1"), "CoverUrl");
        a.findViewById(R.id.coverEditLayout).performClick();
        pickPhoto(a);
        // The toast marks the end of the upload; after it, the server's CoverUrl starts with
        // "upload" and differs from the old one.
        TestSupport.waitFor("the cover upload", () -> "Cover photo updated.".equals(ShadowToast.getTextOfLatestToast()));
        String cover = str(member("4", "1"), "CoverUrl");
        assertTrue(cover, cover.startsWith("upload") && !cover.equals(oldCover));

        // shown() runs again so that row 1 has a laid-out view before its photo is tapped.
        shown(a);
        row(a, 1).findViewById(R.id.profileListImage).performClick();
        pickPhoto(a);
        TestSupport.waitFor("the photo upload", () -> "Image updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(str(member("4", "2"), "ImageUrl").startsWith("upload"));
        // A photo change keeps the profile screen open, whereas the editors finish after saving.
        assertFalse(a.isFinishing());
    }

    @Test
    public void editMemberIsFilledChecksTheMobileSavesAndOpensTheMarriagePickerAtTheMarriageDate() {
        ActivityController<ProfileActivity> c = open();
        // linear2 on the first row also opens EditMember, just as linear1 does in the first test.
        row(c.get(), 0).findViewById(R.id.linear2).performClick();
        EditMember e = next(c.get(), EditMember.class);
        // Dates show as day/month/year; the name, gender, blood group and the two status spinners
        // come from the member's record.
        assertEquals(List.of("Sanjay Gupta", "Male", "08/02/1960", "21/01/1986", "O-", "Married", "Has Children"),
                List.of(text(e, R.id.input_name), text(e, R.id.input_gender), text(e, R.id.input_dob), text(e, R.id.input_dom),
                        text(e, R.id.bloodGroup), text(e, R.id.maritalStatus), text(e, R.id.hasChildren)));
        DatePicker dom = picker(e, R.id.input_dom);
        // The picker opens at the stored date, not today: "21/01/1986" becomes (1986, 0, 21)
        // because the picker's months start at 0.
        assertEquals(List.of(1986, 0, 21), List.of(dom.getYear(), dom.getMonth(), dom.getDayOfMonth()));
        // Each picker dialog is dismissed before the next field is clicked, so picker() takes the
        // new dialog as the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        DatePicker dob = picker(e, R.id.input_dob);
        assertEquals(List.of(1960, 1, 8), List.of(dob.getYear(), dob.getMonth(), dob.getDayOfMonth()));
        ShadowDialog.getLatestDialog().dismiss();

        // A nine-digit number is refused with an error on the mobile field, and the screen stays
        // open.
        type(e, R.id.input_mobile, "982004444");
        e.findViewById(R.id.submit).performClick();
        assertEquals("Please enter mobile number.", ((EditText) e.findViewById(R.id.input_mobile)).getError().toString());
        assertFalse(e.isFinishing());

        // m is fetched before saving; since the server updates this same object, its fields
        // afterwards show what the save sent.
        JsonObject m = member("4", "1");
        try {
            type(e, R.id.input_mobile, "9820044444");
            type(e, R.id.input_name, "Sanjay K Gupta");
            type(e, R.id.input_hobbies, "Golf");
            save(e, "Edited successfully.");
            // The date of marriage, left untouched, is sent back as loaded, and the numeric fields
            // hold whatever the spinners' selections are stored as.
            assertEquals(List.of("Sanjay K Gupta", "Golf", "21/01/1986", "2", "2", "1", "9820044444"),
                    List.of(str(m, "Name"), str(m, "Hobbies"), str(m, "DateOfMarriage"), str(m, "BloodGroup"),
                            str(m, "HasPartner"), str(m, "HasChildren"), str(m, "Mobile")));
            // Pausing and resuming the profile screen reloads the family, which is how the new
            // name reaches the first row.
            c.pause().resume();
            TestSupport.waitFor("the new name", () -> shown(c.get()).get(0).equals("Sanjay K Gupta"));
        } finally {
            // The name is put back even if an assertion fails, because other tests expect the
            // original name.
            m.addProperty("Name", "Sanjay Gupta");
        }
    }

    /** A date kept as "null" or empty opens each editor with that field empty; no extras open an empty form. */
    @Test
    public void editorsOpenWithAnEmptyFieldForAnAbsentDate() {
        JsonObject me = member("4", "1"), spouse = member("4", "2"), child = member("4", "3");
        // The four dates are kept first and restored in finally, so the altered data does not
        // carry into other tests that share the server.
        String[] kept = {str(me, "DOB"), str(me, "DateOfMarriage"), str(spouse, "DOB"), str(child, "DOB")};
        try {
            // Both the literal string "null" and the empty string are tried, across member, spouse
            // and child records.
            me.addProperty("DOB", "null");
            me.addProperty("DateOfMarriage", "");
            spouse.addProperty("DOB", "");
            child.addProperty("DOB", "null");
            // The screen opens only after the data is changed, so its load returns the altered
            // dates.
            ProfileActivity a = open().get();
            row(a, 0).findViewById(R.id.linear1).performClick();
            EditMember e = next(a, EditMember.class);
            assertEquals(List.of("Sanjay Gupta", "", ""), List.of(text(e, R.id.input_name), text(e, R.id.input_dob), text(e, R.id.input_dom)));
            row(a, 1).findViewById(R.id.linear2).performClick();
            assertEquals("", text(next(a, EditSpouse.class), R.id.input_dob));
            row(a, 2).findViewById(R.id.linear1).performClick();
            assertEquals("", text(next(a, EditChild.class), R.id.input_dob));
        } finally {
            me.addProperty("DOB", kept[0]);
            me.addProperty("DateOfMarriage", kept[1]);
            spouse.addProperty("DOB", kept[2]);
            child.addProperty("DOB", kept[3]);
        }
        // Each editor built with no intent extras still opens and shows an empty name field.
        for (Class<? extends Activity> cls : List.of(EditMember.class, EditSpouse.class, EditChild.class))
            assertEquals("", text(Robolectric.buildActivity(cls).setup().get(), R.id.input_name));
    }

    @Test
    public void residenceCardEditsTheHomeDetails() {
        ProfileActivity a = open().get();
        JsonObject m = member("4", "1");
        // Food is read from the record rather than hard-coded, so the expected field values match
        // whatever the server data holds.
        String food = str(m, "Food");
        // The residence card sits on the last row, so its index comes from the size of the shown
        // list.
        row(a, shown(a).size() - 1).findViewById(R.id.profile_residence).performClick();
        EditResidence r = next(a, EditResidence.class);
        assertEquals(List.of("3 Shivaji Park, Dadar", "Mumbai", food, "Hindu"), List.of(text(r, R.id.input_home_address),
                text(r, R.id.input_homecitycode), text(r, R.id.input_food), text(r, R.id.input_religion)));
        try {
            type(r, R.id.input_food, "Jain");
            save(r, "Saved successfully.");
            // Saving the food changes that field only; the home address and the member's name come
            // back unchanged.
            assertEquals(List.of("Jain", "3 Shivaji Park, Dadar", "Sanjay Gupta"),
                    List.of(str(m, "Food"), str(m, "HomeAddress"), str(m, "Name")));
        } finally {
            // Restored in finally so the changed food does not reach later tests.
            m.addProperty("Food", food);
        }
    }

    /** A refresh that fails on return to the screen leaves no rows of the emptied list to tap. */
    @Test
    public void aFailedRefreshShowsNoStaleRows() {
        ActivityController<ProfileActivity> c = open();
        RecyclerView rv = c.get().findViewById(R.id.profileList);
        // The screen builds its family URL from this static field, so it is kept to be restored
        // afterwards.
        String family = ApiUtil.BASE_USER_FAMILY;
        try {
            // An unserved path makes the next reload fail; the family id is still appended after
            // "familyId=".
            ApiUtil.BASE_USER_FAMILY = TestSupport.server().baseUrl() + "api/nowhere?familyId=";
            c.pause().resume();
            // Waits until the latest dialog is no longer the progress dialog, which marks the end
            // of the failed load.
            TestSupport.waitFor("the failed refresh", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            // Remaining queued tasks are drained while the bad URL is still set.
            TestSupport.drainTasks();
        } finally {
            // Restored in finally so every later test loads from the real address.
            ApiUtil.BASE_USER_FAMILY = family;
        }
        // Zero children means the list was emptied, not left showing the rows from the first load.
        assertEquals(0, rv.getChildCount());
    }

    /** Without a listener a member's photo does nothing; a business row reused from a member row opens no member's screen. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rowClicksWithoutAListenerOrFromAnEarlierRowDoNothing() {
        // A bare Activity is enough to host the adapter's views; neither ProfileActivity nor the
        // server is involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Gson g = new Gson();
        // The two records are parsed with Gson; the second carries a FamilyId and MemberId 101,
        // and the null second argument is the listener.
        RecyclerView.Adapter ad = new ProfileAdapter(List.of(g.fromJson("{\"MemberId\":\"1\",\"Name\":\"Asha\"}", ProfileData.class),
                g.fromJson("{\"MemberId\":\"101\",\"Name\":\"Business\",\"FamilyId\":\"1\"}", ProfileData.class)), null);
        // A FrameLayout parent and view type 0 give one holder, which is bound first to position 0
        // and then reused for position 1.
        RecyclerView.ViewHolder h = ad.createViewHolder(new FrameLayout(a), 0);
        ad.bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.profileListImage).performClick();
        // Rebinding the same holder mirrors RecyclerView recycling a view, so any click handler
        // set while bound to position 0 stays on the view unless binding replaces it.
        ad.bindViewHolder(h, 1);
        h.itemView.findViewById(R.id.linear2).performClick();
        h.itemView.findViewById(R.id.profileListImage).performClick();
        // None of the three clicks may have started a screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
