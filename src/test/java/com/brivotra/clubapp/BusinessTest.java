/*
 * Robolectric tests for a family's own businesses and for the business directory. Family 6 is
 * reached from the profile screen and can add, edit and delete businesses. Each change is checked
 * both in the list rows and in the test server's live JSON. The directory goes from an occupation
 * to its members and then to a family's details. Other tests cover failed reloads, a missing
 * category list, an ampersand in a search, and one family's businesses shown both signed in and
 * signed out. Every change to server data is undone in a finally block or by a delete.
 */
package com.brivotra.clubapp;

import static com.brivotra.clubapp.ProfileTest.next;
import static com.brivotra.clubapp.ProfileTest.text;
import static com.brivotra.clubapp.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.AddBusinessDetails;
import com.brivotra.clubapp.activities.BusinessActivity;
import com.brivotra.clubapp.activities.BusinessDetailsActivity;
import com.brivotra.clubapp.activities.BusinessMemberActivity;
import com.brivotra.clubapp.activities.EditBusinessDetails;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.activities.ProfileActivity;
import com.brivotra.clubapp.activities.ShowBusinesses;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-16: own businesses (family 6) and the business directory. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class BusinessTest {

    /**
     * Waits for leftover background tasks so that none runs into the next test.
     */
    @After
    public void drain() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("deepak");
    }

    /** The text (view id) of each row shown, once n rows are there. */
    static List<String> rows(Activity a, int list, int id, int n) {
        ListView lv = a.findViewById(list);
        TestSupport.waitFor(n + " rows", () -> !ShadowDialog.getLatestDialog().isShowing() && lv.getChildCount() == n);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(((TextView) lv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /**
     * Returns the server's own array, so adding to or removing from it changes what the server
     * answers.
     */
    static JsonArray businesses() {
        return TestSupport.server().data().getAsJsonArray("businesses");
    }

    /**
     * Returns the server's live object, so later edits made through the app show up in it; returns
     * null when no business has that name.
     */
    static JsonObject business(String name) {
        for (JsonElement b : businesses()) if (b.getAsJsonObject().get("BusinessName").getAsString().equals(name)) return b.getAsJsonObject();
        return null;
    }

    /** BusinessDetailsActivity as the profile's business row starts it. */
    static ActivityController<BusinessDetailsActivity> list() {
        ProfileActivity p = ProfileTest.open().get();
        int last = ProfileTest.shown(p).size() - 1;
        assertEquals("Businesses", ProfileTest.shown(p).get(last));
        ProfileTest.row(p, last).findViewById(R.id.linear1).performClick();
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals("6", i.getStringExtra("familyId"));
        ActivityController<BusinessDetailsActivity> c = Robolectric.buildActivity(BusinessDetailsActivity.class, i).setup();
        TestSupport.waitFor("the list", () -> !ShadowDialog.getLatestDialog().isShowing());
        return c;
    }

    static EditBusinessDetails edit(ActivityController<BusinessDetailsActivity> c, int row, List<String> rows) {
        // Pausing and resuming makes the list reload before its rows are checked.
        c.pause().resume();
        assertEquals(rows, rows(c.get(), R.id.biz_list, R.id.occupationText, rows.size()));
        ((ListView) c.get().findViewById(R.id.biz_list)).getChildAt(row).performClick();
        EditBusinessDetails e = next(c.get(), EditBusinessDetails.class);
        // Waits for all six categories, so the spinner can show the business's category.
        TestSupport.waitFor("the categories", () -> ((Spinner) e.findViewById(R.id.choose_profession)).getCount() == 6);
        return e;
    }

    /**
     * Confirms with the positive button, then waits for the screen to close before checking the
     * toast.
     */
    static void delete(Activity e) {
        e.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the delete", e::isFinishing);
        assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addEditAndDeleteABusiness() {
        ActivityController<BusinessDetailsActivity> c = list();
        assertEquals(List.of("Rao Caterers"), rows(c.get(), R.id.biz_list, R.id.occupationText, 1));
        c.get().findViewById(R.id.addNew).performClick();
        AddBusinessDetails a = next(c.get(), AddBusinessDetails.class);
        Spinner category = a.findViewById(R.id.choose_profession);
        TestSupport.waitFor("the categories", () -> category.getCount() == 6);
        a.findViewById(R.id.submit).performClick();
        // The name is checked first; the address error appears only after a name is typed.
        assertEquals("Please enter a business name.", ((EditText) a.findViewById(R.id.input_company_name)).getError().toString());
        type(a, R.id.input_company_name, "Rao Tiffins");
        a.findViewById(R.id.submit).performClick();
        assertEquals("Please enter address.", ((EditText) a.findViewById(R.id.input_company_address)).getError().toString());
        assertFalse(a.isFinishing());
        type(a, R.id.input_company_address, "Versova");
        // Position 1 is "Healthcare", the second of the six categories in the directory's order.
        category.setSelection(1);
        ProfileTest.save(a, "Added successfully.");
        JsonObject b = business("Rao Tiffins");
        // The new business is saved under family 6, member 1.
        assertEquals(List.of("6", "1", "Healthcare", "Versova"), List.of(b.get("FamilyId").getAsString(),
                b.get("MemberId").getAsString(), b.get("Category").getAsString(), b.get("Address").getAsString()));

        // The new business is the second row, after "Rao Caterers".
        EditBusinessDetails e = edit(c, 1, List.of("Rao Caterers", "Rao Tiffins"));
        assertEquals(List.of("Rao Tiffins", "Versova", "Healthcare"), List.of(text(e, R.id.input_company_name),
                text(e, R.id.input_company_address), text(e, R.id.choose_profession)));
        type(e, R.id.input_company_name, "Rao Tiffin Service");
        ProfileTest.save(e, "Edited successfully.");
        // The same live object b shows the new name, so the edit updated the existing business
        // rather than adding one.
        assertEquals(List.of("Rao Tiffin Service", "Healthcare"), List.of(b.get("BusinessName").getAsString(), b.get("Category").getAsString()));

        delete(edit(c, 1, List.of("Rao Caterers", "Rao Tiffin Service")));
        c.pause().resume();
        assertEquals(List.of("Rao Caterers"), rows(c.get(), R.id.biz_list, R.id.occupationText, 1));
    }

    @Test
    public void deletingTheLastBusinessEmptiesTheList() {
        ActivityController<BusinessDetailsActivity> c = list();
        JsonObject rao = business("Rao Caterers");
        try {
            delete(edit(c, 0, List.of("Rao Caterers")));
            c.pause().resume();
            ListView lv = c.get().findViewById(R.id.biz_list);
            TestSupport.waitFor("the empty list", () -> c.get().findViewById(R.id.noData).getVisibility() == View.VISIBLE);
            assertEquals(List.of(0, 0), List.of(lv.getCount(), lv.getChildCount()));
        } finally {
            // Puts Rao Caterers back only if the delete actually removed it, so it is never added
            // twice.
            if (business("Rao Caterers") == null) businesses().add(rao);
        }
    }

    /** A reload that fails shows none of the rows of the load before it. */
    @Test
    public void aFailedReloadLeavesNoOldRows() {
        ActivityController<BusinessDetailsActivity> c = list();
        assertEquals(List.of("Rao Caterers"), rows(c.get(), R.id.biz_list, R.id.occupationText, 1));
        // A second screen lists family 1's businesses, so both lists can be reloaded while the
        // data is missing.
        ActivityController<ShowBusinesses> s = Robolectric.buildActivity(ShowBusinesses.class, new Intent().putExtra("familyId", "1")).setup();
        assertEquals(List.of("Mehta Textiles", "Mehta Home Linen"), rows(s.get(), R.id.show_biz_list, R.id.businessMember, 2));
        // Without the "businesses" data, both reloads fail, and neither list may keep its earlier
        // rows.
        JsonElement saved = TestSupport.server().data().remove("businesses");
        try {
            c.pause().resume();
            s.pause().resume();
            ListView lv = c.get().findViewById(R.id.biz_list), sv = s.get().findViewById(R.id.show_biz_list);
            TestSupport.waitFor("no rows", () -> lv.getChildCount() == 0 && sv.getChildCount() == 0);
        } finally {
            TestSupport.server().data().add("businesses", saved);
        }
    }

    /** With no categories loaded, an edit keeps the business's category. */
    @Test
    public void anEditWithoutCategoriesKeepsItsCategory() {
        JsonObject rao = business("Rao Caterers");
        JsonElement categories = TestSupport.server().data().remove("categories");
        try {
            // The edit screen gets its values from the intent, so it can open while the categories
            // cannot be loaded.
            EditBusinessDetails e = Robolectric.buildActivity(EditBusinessDetails.class, new Intent().putExtra("id", rao.get("Id").getAsString())
                    .putExtra("category", "Food").putExtra("name", "Rao Caterers").putExtra("address", "Link Road, Andheri")).setup().get();
            // Lets the failed category load finish before saving.
            TestSupport.drainTasks();
            type(e, R.id.input_company_address, "Juhu Road");
            ProfileTest.save(e, "Edited successfully.");
            // The saved category is still "Food" even though the spinner had no categories.
            assertEquals(List.of("Food", "Juhu Road"), List.of(rao.get("Category").getAsString(), rao.get("Address").getAsString()));
        } finally {
            TestSupport.server().data().add("categories", categories);
            // The category was not changed, so only the address needs to be restored.
            rao.addProperty("Address", "Link Road, Andheri");
        }
    }

    /** An occupation with a space and a search with an ampersand reach the server as typed. */
    @Test
    public void aSearchWithAnAmpersandFindsThatBusiness() {
        JsonObject sons = new JsonObject();
        // The name contains an ampersand and the category a space; both must reach the server as
        // typed for the search to match.
        for (String[] kv : new String[][]{{"Id", "98"}, {"FamilyId", "5"}, {"MemberId", "1"}, {"BusinessName", "Khan & Sons"},
                {"Address", "Hill Road, Bandra"}, {"Category", "Real Estate"}})
            sons.addProperty(kv[0], kv[1]);
        businesses().add(sons);
        try {
            BusinessMemberActivity m = Robolectric.buildActivity(BusinessMemberActivity.class,
                    new Intent().putExtra("occupation", "Real Estate").putExtra("search", "Khan & Sons")).setup().get();
            assertEquals(List.of("Khan & Sons"), rows(m, R.id.business_member_list, R.id.businessName, 1));
        } finally {
            businesses().remove(sons);
        }
    }

    @Test
    public void directoryOccupationThenItsMembersThenTheFamily() {
        BusinessActivity d = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        assertEquals(List.of("Food", "Healthcare", "Jewellery", "Real Estate", "Software", "Textiles"),
                rows(d, R.id.occupation_list, R.id.occupationText, 6));
        // The typed search text is passed on with the tapped occupation.
        type(d, R.id.searchBusiness, "clinic");
        ((ListView) d.findViewById(R.id.occupation_list)).getChildAt(1).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(List.of("Healthcare", "clinic"), List.of(i.getStringExtra("occupation"), i.getStringExtra("search")));

        BusinessMemberActivity m = Robolectric.buildActivity(BusinessMemberActivity.class, i).setup().get();
        assertEquals("Healthcare", text(m, R.id.businessMemberTitle));
        assertEquals(List.of("Sanjay Gupta"), rows(m, R.id.business_member_list, R.id.businessMember, 1));
        assertEquals(List.of("Gupta Clinic"), rows(m, R.id.business_member_list, R.id.businessName, 1));
        ((ListView) m.findViewById(R.id.business_member_list)).getChildAt(0).performClick();
        Intent family = shadowOf(m).getNextStartedActivity();
        assertEquals(NewMembersDetailsActivity.class.getName(), family.getComponent().getClassName());
        // Tapping Sanjay Gupta's business opens family 4's details.
        assertEquals("4", family.getStringExtra("familyId"));
    }

    @Test
    public void aFamilysBusinessesSignedInAndOut() {
        // Runs once signed in and once after clearing the stored user details, and expects the
        // same two businesses both times.
        for (boolean signedIn : new boolean[]{true, false}) {
            if (!signedIn)
                ApplicationProvider.getApplicationContext().getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().clear().commit();
            ShowBusinesses s = Robolectric.buildActivity(ShowBusinesses.class, new Intent().putExtra("familyId", "1")).setup().get();
            assertEquals(List.of("Mehta Textiles", "Mehta Home Linen"), rows(s, R.id.show_biz_list, R.id.businessMember, 2));
            // The second text of each row joins the category and the address with a line break.
            assertEquals("Textiles\n5 Mill Road, Lower Parel", rows(s, R.id.show_biz_list, R.id.businessName, 2).get(0));
        }
    }
}
