/*
 * Checks NewMembersDetailsActivity, which shows a family as one card per member, each holding
 * label/value rows. The tests read row values and check what taps start: the Mobile dialog's call,
 * copy and WhatsApp choices, a maps query for the address, links for website and email, the cover
 * zoom and the save-to-contacts insert. They also cover card headers on a reused view holder and
 * the alert shown for an unknown family. The static helpers row, card and press find a row's value
 * view, bring a card on screen and press a dialog button. FamilyTabsTest reuses row and press.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.activities.ZoomImageActivity;
import com.brivotra.clubapp.adapters.NewMemberDetailsAdapter;
import com.brivotra.clubapp.models.MemberData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: a family's details, one card per member, and what the rows do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MembersFamilyDetailsTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    static NewMembersDetailsActivity open(String familyId) {
        return Robolectric.buildActivity(NewMembersDetailsActivity.class,
                new Intent().putExtra("familyId", familyId)).setup().get();
    }

    /** The value view of the visible row with this label in a list of label/value rows. */
    static TextView row(View parent, int listId, String label) {
        // Rows that are not VISIBLE are skipped, so a hidden row with the same label is never
        // matched.
        RecyclerView list = parent.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (r.getVisibility() == View.VISIBLE && label.equals(((TextView) r.findViewById(R.id.label)).getText().toString()))
                return r.findViewById(R.id.text);
        }
        // Throwing with the label in the message makes a missing row fail clearly rather than as a
        // null dereference later.
        throw new AssertionError("no row " + label);
    }

    static View card(RecyclerView rv, int position) {
        // The list is scrolled first because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        rv.scrollToPosition(position);
        TestSupport.waitFor("card " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The button is clicked on the latest dialog, and press returns only once that dialog has
     * stopped showing, so callers check the button's result afterwards.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.waitFor("the dialog's action", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cardsRowsContactDialogMapsZoomAndSaveToContacts() {
        NewMembersDetailsActivity a = open("1");
        RecyclerView rv = a.findViewById(R.id.details_list);
        // Family "1" is expected to have at least four members (cards 0 to 3), and at least one
        // card must be laid out.
        TestSupport.waitFor("the cards", () -> rv.getAdapter().getItemCount() >= 4 && rv.getChildCount() > 0);
        View head = card(rv, 0);
        // The first card has no header. Later cards are labelled by relation: Spouse at position 1
        // and Child at position 3.
        assertEquals(View.GONE, head.findViewById(R.id.tv_header).getVisibility());
        assertEquals("Asha Mehta", ((TextView) head.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A+", row(head, R.id.rv_list, "Blood Group").getText().toString());
        assertEquals("Female", row(head, R.id.rv_list, "Gender").getText().toString());

        TextView mobile = row(head, R.id.rv_list, "Mobile");
        // Tapping the number opens a choice dialog and leaves the shown text as the plain number.
        mobile.performClick();
        assertEquals("9820011111", mobile.getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE); // Call
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9820011111", call.getDataString());
        mobile.performClick();
        press(DialogInterface.BUTTON_NEUTRAL); // Copy
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9820011111", clip.getPrimaryClip().getItemAt(0).getText().toString());
        mobile.performClick();
        press(DialogInterface.BUTTON_POSITIVE); // Whatsapp, not installed here
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        row(head, R.id.rv_list, "Home Address").performClick();
        // The address lines are joined with newlines and URL-encoded: a space becomes %20, a comma
        // %2C and a newline %0A. The five parts are street, area, pincode, city and state.
        assertEquals("http://maps.google.co.in/maps?q=21%20Sea%20View%2C%20Worli%0AWorli%0A400018%0AMumbai%0AMaharashtra",
                shadowOf(a).getNextStartedActivity().getDataString());

        // Tapping the header opens the zoom screen with the cover image's URL as the image extra.
        a.findViewById(R.id.header).performClick();
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("image").endsWith("/files/cover1.png"));

        head.findViewById(R.id.iv_save).performClick();
        Intent save = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("Asha Mehta", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("asha@example.com", save.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Textiles", save.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
        // The data extra holds ContentValues rows. The checks need one row with the mobile number
        // and one with the birthday as yyyy-MM-dd. Passing data.toString() as the message prints
        // every row if a check fails.
        ArrayList<ContentValues> data = save.getParcelableArrayListExtra("data");
        assertTrue(data.toString(), data.stream().anyMatch(v -> "9820011111".equals(v.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))));
        assertTrue(data.toString(), data.stream().anyMatch(v -> "1978-03-14".equals(v.getAsString(ContactsContract.CommonDataKinds.Event.START_DATE))));
        assertEquals("Spouse", ((TextView) card(rv, 1).findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Child", ((TextView) card(rv, 3).findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void anAddressWithAHashOrAmpersandAndAWebsiteWithoutSchemeOpenWhole() {
        // This changes the server's shared data in place, so finally puts back the original
        // address and website for the other tests.
        JsonObject asha = TestSupport.server().data().getAsJsonArray("families").get(0).getAsJsonObject()
                .getAsJsonArray("members").get(0).getAsJsonObject();
        asha.addProperty("HomeAddress", "Flat #4, A&B Tower");
        asha.addProperty("WebsiteUrl", "example.com/mehta");
        try {
            NewMembersDetailsActivity a = open("1");
            RecyclerView rv = a.findViewById(R.id.details_list);
            TestSupport.waitFor("the cards", () -> rv.getChildCount() > 0);
            row(card(rv, 0), R.id.rv_list, "Home Address").performClick();
            // getQueryParameter decodes the query, so the full string matching proves that # and &
            // were encoded and did not cut the query short.
            assertEquals("Flat #4, A&B Tower\nWorli\n400018\nMumbai\nMaharashtra",
                    shadowOf(a).getNextStartedActivity().getData().getQueryParameter("q"));
            row(card(rv, 0), R.id.rv_list, "Website").performClick();
            assertEquals("http://example.com/mehta", shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            asha.addProperty("HomeAddress", "21 Sea View, Worli");
            asha.addProperty("WebsiteUrl", "https://example.com/mehta");
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedFirstCardShowsTheSpouseHeader() {
        NewMembersDetailsActivity a = open("1");
        Gson g = new Gson();
        // Two members are parsed from minimal JSON. Binding position 0 (no header) and then
        // position 1 on one holder mimics reuse, so the header must come back VISIBLE as Spouse.
        RecyclerView.Adapter ad = new NewMemberDetailsAdapter(new ArrayList<>(List.of(g.fromJson("{\"MemberId\":\"1\"}", MemberData.class),
                g.fromJson("{\"MemberId\":\"2\"}", MemberData.class))), a, new ArrayList<>());
        // The activity's real list is passed as the parent, so the card inflates with that list's
        // layout params.
        RecyclerView.ViewHolder h = ad.createViewHolder(a.findViewById(R.id.details_list), 0);
        ad.bindViewHolder(h, 0);
        ad.bindViewHolder(h, 1);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.tv_header).getVisibility());
        assertEquals("Spouse", ((TextView) h.itemView.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void emailRowsAreLinkedAndPhoneRowsAreNot() {
        NewMembersDetailsActivity a = open("1");
        RecyclerView rv = a.findViewById(R.id.details_list);
        TestSupport.waitFor("the cards", () -> rv.getChildCount() > 0);
        // Only the Email row carries a link span, a single mailto: URL. The Mobile row must carry
        // none.
        URLSpan[] links = row(card(rv, 0), R.id.rv_list, "Email").getUrls();
        assertEquals(1, links.length);
        assertEquals("mailto:asha@example.com", links[0].getURL());
        assertEquals(0, row(card(rv, 0), R.id.rv_list, "Mobile").getUrls().length);
    }

    @Test
    public void unknownFamilyTellsMemberNotFoundAndOkCloses() {
        // No family has id "99", so the screen must show the not-found alert instead of cards.
        NewMembersDetailsActivity a = open("99");
        TestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(android.R.id.message));
        assertEquals("Member not found!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The alert's positive OK button must finish the activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}
