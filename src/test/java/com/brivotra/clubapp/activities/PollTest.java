/*
 * Robolectric tests of the polls, against the server TestSupport sets up before each test.
 * PollingActivity lists the open poll, and tapping it starts PollingQuestionActivity with the
 * poll's id. The helpers fill in that poll's five questions, read the latest dialog's message, and
 * read back from the server data what answers were stored. Other tests check required questions, a
 * refused submit followed by a good one, and a poll of twelve questions on a phone-sized screen
 * where rows are reused. Tests that change the server data put it back in a finally block.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;


import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;
import com.brivotra.clubapp.models.QuestionData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: the open polls, answering each type of question and submitting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PollTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Before
    public void start() {
        // Only the server is set up here; each test signs in as the member it needs.
        TestSupport.server();
    }

    static PollingQuestionActivity openPoll(Intent intent) {
        PollingQuestionActivity a = Robolectric.buildActivity(PollingQuestionActivity.class, intent).setup().get();
        // Waits until all five question rows are laid out; the class's tall screen leaves room for
        // them.
        TestSupport.waitFor("the questions", () -> a.recyclerView.getChildCount() == 5);
        return a;
    }

    static View row(PollingQuestionActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so callers must
        // make sure the row is on screen first.
        return a.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the five questions of poll 1, Yes changed to No. */
    static void answer(PollingQuestionActivity a) {
        // Worked example against ANSWERS: the second choice gives "School library", Yes then No
        // leaves "No", a rating of 4 is stored as "4.0", then "6" and "Parks".
        RadioGroup choices = row(a, 0).findViewById(R.id.radioGroupLinear);
        choices.getChildAt(1).performClick();
        row(a, 1).findViewById(R.id.true_radio).performClick();
        row(a, 1).findViewById(R.id.false_radio).performClick();
        ((RatingBar) row(a, 2).findViewById(R.id.rating)).setRating(4);
        ((EditText) row(a, 3).findViewById(R.id.number)).setText("6");
        ((EditText) row(a, 4).findViewById(R.id.text)).setText("Parks");
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is open or it has no standard message view, so
        // waits can compare text without null checks.
        if (d == null || !d.isShowing()) return "";
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The answers the server keeps for poll 1 from family 1's member, as "id=answer;...". */
    static String saved(String memberId) {
        // Scans every stored answer set and takes the first one for poll 1 and family 1 whose
        // member id matches.
        for (JsonElement e : TestSupport.server().data().getAsJsonArray("pollAnswers")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("PollingId").getAsString().equals("1") && x.get("FamilyId").getAsString().equals("1")
                    && x.get("MemberId").getAsString().equals(memberId)) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement y : x.getAsJsonArray("Answers"))
                    sb.append(y.getAsJsonObject().get("QuestionId").getAsString()).append('=')
                            .append(y.getAsJsonObject().get("Answer").getAsString()).append(';');
                // Each answer is written as "questionId=answer;" in the order stored, for example
                // "1=School library;2=No;"; null means nothing was stored for that member.
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * The stored form of what answer() enters, in question order.
     */
    static final String ANSWERS = "1=School library;2=No;3=4.0;4=6;5=Parks;";

    @Test
    public void pollListOpensAPollWhoseAnswersReachTheServer() {
        TestSupport.signIn("asha");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PollingActivity.class).putExtra("title", "Polls");
        PollingActivity list = Robolectric.buildActivity(PollingActivity.class, start).setup().get();
        TestSupport.waitFor("the open poll", () -> list.listView.getChildCount() == 1);
        View poll = list.listView.getChildAt(0);
        assertEquals("Next year's service project", ((TextView) poll.findViewById(R.id.title)).getText().toString());
        // The expiry is expected 20 days ahead, written with the full month name, for example
        // "Expires on 27 March 2025".
        assertEquals("Expires on " + LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("dd MMMM yyyy")),
                ((TextView) poll.findViewById(R.id.date)).getText().toString());
        list.listView.performItemClick(poll, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The poll's id is passed on as a string extra.
        assertEquals("1", next.getStringExtra("polling_id"));

        PollingQuestionActivity a = openPoll(next);
        // The question text is numbered "1) " and ends with "*", which marks it as required.
        assertEquals("1) Which project should we take up?*", ((TextView) row(a, 0).findViewById(R.id.question)).getText().toString());
        answer(a);
        a.submit.performClick();
        TestSupport.waitFor("the thanks", () -> dialogText().equals("Thank you for your response!"));
        assertEquals(ANSWERS, saved("1"));
    }

    @Test
    public void requiredQuestionsAreAskedForAndASubmitAfterAFailureStillSendsTheAnswers() {
        TestSupport.signIn("ravi");
        PollingQuestionActivity a = openPoll(new Intent(RuntimeEnvironment.getApplication(), PollingQuestionActivity.class)
                .putExtra("polling_id", "1"));
        // Submitting with nothing answered must show the mandatory-fields message instead of
        // sending anything.
        a.submit.performClick();
        assertEquals("Please enter values for mandatory fields (*)", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        answer(a);
        JsonObject poll = TestSupport.server().data().getAsJsonArray("polls").get(0).getAsJsonObject();
        JsonElement expiry = poll.get("Expiry");
        // Moving the poll's expiry to yesterday makes the server refuse the submit; the old value
        // is put back in finally even if the wait fails.
        poll.addProperty("Expiry", LocalDate.now().minusDays(1).toString());
        try {
            a.submit.performClick();
            // The refusal is detected by the progress dialog closing, since no thanks message is
            // expected.
            TestSupport.waitFor("the refusal", () -> !a.pd.isShowing());
        } finally {
            poll.add("Expiry", expiry);
        }
        // Nothing may be stored after the refusal; the next submit, with the poll open again, must
        // still send every answer entered earlier.
        assertNull(saved("2"));
        a.submit.performClick();
        TestSupport.waitFor("the thanks", () -> dialogText().equals("Thank you for your response!"));
        assertEquals(ANSWERS, saved("2"));
    }

    /** Each shown row: its question's text and only its type's input, holding its own answer. */
    static void rowsShowTheirOwnQuestions(PollingQuestionActivity a) {
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            View v = a.recyclerView.getChildAt(i);
            // Maps the on-screen row to its adapter position, so the check holds after the list
            // has scrolled and rows have been reused.
            QuestionData q = a.questionDatas.get(a.recyclerView.getChildAdapterPosition(v));
            String type = q.getType(), answer = q.getAnswer() == null ? "" : q.getAnswer();
            // Drops the "N) " prefix before comparing; the required-marker "*" is not expected
            // here, since every question in the scroll test is optional.
            assertEquals(q.getQuestion(), ((TextView) v.findViewById(R.id.question)).getText().toString().split("\\) ")[1]);
            int[] inputs = {R.id.text, R.id.rating, R.id.radioGroup, R.id.radioGroupLinear, R.id.number};
            // inputs[k] belongs to type k + 1: 1 text, 2 rating, 3 yes/no, 4 choices, 5 number;
            // only the row's own input may be visible, and the question text is the failure
            // message.
            for (int k = 0; k < inputs.length; k++)
                assertEquals(q.getQuestion(), type.equals("" + (k + 1)), v.findViewById(inputs[k]).getVisibility() == View.VISIBLE);
            if (type.equals("1") || type.equals("5"))
                assertEquals(answer, ((EditText) v.findViewById(type.equals("1") ? R.id.text : R.id.number)).getText().toString());
            if (type.equals("3")) {
                // A yes/no row must have exactly the button for its stored answer checked, and
                // neither when unanswered.
                assertEquals(answer.equals("Yes"), ((RadioButton) v.findViewById(R.id.true_radio)).isChecked());
                assertEquals(answer.equals("No"), ((RadioButton) v.findViewById(R.id.false_radio)).isChecked());
            }
        }
    }

    static void scrollTo(PollingQuestionActivity a, int position) {
        a.recyclerView.scrollToPosition(position);
        // Waits until the row is laid out, so that row(a, position) will find its holder.
        TestSupport.waitFor("row " + position, () -> a.recyclerView.findViewHolderForAdapterPosition(position) != null);
    }

    /** On a phone-sized screen the list reuses rows: each shows and writes only its own question. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reusedRowsShowAndWriteOnlyTheirOwnQuestion() {
        TestSupport.signIn("asha");
        JsonObject poll = new JsonObject();
        poll.addProperty("PollingId", "3");
        JsonArray questions = new JsonArray();
        for (int i = 0; i < 12; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("QuestionId", "" + (30 + i));
            q.addProperty("Question", "Question " + (i + 1));
            // Types cycle through "13254": question 1 (index 0) is text, 2 is yes/no, 3 rating, 4
            // number, 5 choices, and index 10 is text again, which is why rows 0, 1 and 10 are
            // answered below.
            q.addProperty("Type", "" + "13254".charAt(i % 5));
            q.addProperty("IsRequired", "0");
            JsonArray tags = new JsonArray();
            tags.add("A");
            tags.add("B");
            // Each question has two tags, which serve as the options of the choices question.
            q.add("Tags", tags);
            questions.add(q);
        }
        poll.add("questions", questions);
        JsonArray polls = TestSupport.server().data().getAsJsonArray("polls");
        polls.add(poll);
        try {
            PollingQuestionActivity a = Robolectric.buildActivity(PollingQuestionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PollingQuestionActivity.class).putExtra("polling_id", "3")).setup().get();
            TestSupport.waitFor("the questions", () -> a.recyclerView.getChildCount() > 0);
            // Fewer than twelve rows laid out proves that scrolling must reuse rows.
            assertTrue(a.recyclerView.getChildCount() < 12);
            ((EditText) row(a, 0).findViewById(R.id.text)).setText("More parks");
            row(a, 1).findViewById(R.id.true_radio).performClick();
            // Scrolling to the end reuses the rows that held answers; each must now show its new
            // question's text, input and answer.
            scrollTo(a, 11);
            rowsShowTheirOwnQuestions(a);
            ((EditText) row(a, 10).findViewById(R.id.text)).setText("Late answer");
            // Row 10 gets an answer after the scroll down, then the list goes back to the top.
            scrollTo(a, 0);
            rowsShowTheirOwnQuestions(a);
            for (int i = 0; i < 12; i++)
                assertEquals(i == 0 ? "More parks" : i == 1 ? "Yes" : i == 10 ? "Late answer" : null, a.questionDatas.get(i).getAnswer());
        } finally {
            polls.remove(poll);
        }
    }
}
