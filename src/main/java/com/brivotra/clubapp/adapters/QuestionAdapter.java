/*
 * Shows a numbered list of survey questions, each with a single input chosen by its type, and
 * writes the user's answers straight back into the QuestionData objects in the list. Binding runs
 * in a fixed order. First the holder's old listeners are removed and all inputs hidden. Next the
 * stored answer is restored into the visible input. Only then are new listeners attached, so that
 * restoring a value never counts as a user edit. The caller reads the answers from the same list
 * it passed in.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.QuestionData;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    /**
     * The two TextWatchers are kept on the holder so that the next bind can remove exactly the
     * instances it added; EditText has no way to clear all watchers at once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioGroup radioGroup, radioGroupLinear;
        RadioButton true_button, false_button;
        RatingBar rating;
        EditText number, text;
        TextView question;
        TextWatcher numberWatcher, textWatcher;

        public MyViewHolder(View view) {
            super(view);
            question = view.findViewById(R.id.question);
            number = view.findViewById(R.id.number);
            text = view.findViewById(R.id.text);
            radioGroup = view.findViewById(R.id.radioGroup);
            true_button = view.findViewById(R.id.true_radio);
            false_button = view.findViewById(R.id.false_radio);
            rating = view.findViewById(R.id.rating);
            radioGroupLinear = view.findViewById(R.id.radioGroupLinear);
        }
    }

    /**
     * Answers are stored into these items, so the list serves as both the adapter's input and the
     * collected result.
     */
    private List<QuestionData> questionDataList;
    private Context mContext;

    public QuestionAdapter(Context context, List<QuestionData> questionDataList) {
        this.mContext = context;
        this.questionDataList = questionDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final QuestionData questionData = questionDataList.get(position);
        // A reused row first lets go of its earlier question: its listeners are removed and every
        // input is hidden, so only this question's input shows, holding this question's answer.
        holder.rating.setOnRatingBarChangeListener(null);
        holder.true_button.setOnCheckedChangeListener(null);
        holder.false_button.setOnCheckedChangeListener(null);
        holder.number.removeTextChangedListener(holder.numberWatcher);
        holder.text.removeTextChangedListener(holder.textWatcher);
        holder.radioGroupLinear.setOnCheckedChangeListener(null);
        holder.question.setVisibility(View.VISIBLE);
        holder.text.setVisibility(View.GONE);
        holder.number.setVisibility(View.GONE);
        holder.rating.setVisibility(View.GONE);
        holder.radioGroup.setVisibility(View.GONE);
        holder.radioGroupLinear.setVisibility(View.GONE);
        // A null answer is treated as empty, so every restore below compares against a string.
        String answer = questionData.getAnswer() == null ? "" : questionData.getAnswer();
        // A required flag of "1" appends an asterisk, and numbering starts at 1. For example,
        // position 0 with the question "Age" shows "1) Age*".
        if (questionData.getIsRequired().equals("1")) {
            SpannableString ss1 = new SpannableString(questionData.getQuestion() + "*");
            ss1.setSpan(new SuperscriptSpan(), questionData.getQuestion().length() - 1, (questionData.getQuestion().length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Log.e("Question -->", ss1.toString());
            holder.question.setText(position + 1 + ") " + ss1.toString());
        } else {
            holder.question.setText(position + 1 + ") " + questionData.getQuestion());
        }


        // Type selects the input widget: 1 text, 2 rating, 3 yes/no, 4 dynamic choices, 5 number.
        switch (questionData.getType()) {
            case "1":
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(answer);
                break;
            case "2":
                holder.rating.setVisibility(View.VISIBLE);
                // An empty answer shows 0 stars; otherwise the stored text must parse as a float,
                // such as "3.5".
                holder.rating.setRating(answer.equals("") ? 0 : Float.parseFloat(answer));
                break;
            case "3":
                holder.radioGroup.setVisibility(View.VISIBLE);
                // Clearing first makes sure no choice from a previously bound question stays
                // checked when this answer is neither "Yes" nor "No".
                holder.radioGroup.clearCheck();
                if (answer.equals("Yes"))
                    holder.true_button.setChecked(true);
                else if (answer.equals("No"))
                    holder.false_button.setChecked(true);
                break;
            case "4":
                // The choice buttons are rebuilt on every bind, with ids starting at 1, so the
                // third choice gets id 3. With no choices the question text is hidden too, and the
                // row shows nothing.
                if (questionData.getTag().size() > 0) {
                    holder.radioGroupLinear.clearCheck();
                    holder.radioGroupLinear.removeAllViews();
                    holder.radioGroupLinear.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < questionData.getTag().size(); i++) {
                        RadioButton rb = new RadioButton(mContext); // dynamically creating RadioButton and adding to RadioGroup.
                        rb.setId(i + 1);
                        rb.setText(questionData.getTag().get(i).getAnswers());
                        // The answer is the choice's id, or its text once a submit has mapped it.
                        rb.setChecked(answer.equals("" + (i + 1)) || answer.equals(questionData.getTag().get(i).getAnswers()));
                        holder.radioGroupLinear.addView(rb);
                    }
                } else {
                    holder.question.setVisibility(View.GONE);
                }
                break;
            case "5":
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setText(answer);
                break;
        }

        // These listeners are attached only after every input has been restored, and each one
        // writes into this row's QuestionData.
        holder.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is stored as String.valueOf(float). For example, 4 stars becomes
                // "4.0", which Float.parseFloat reads back on the next bind.
                questionData.setAnswer(String.valueOf(rating));
            }
        });

        holder.true_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the checked event writes, so when the other button is unchecked during a
                // switch it does not overwrite the new answer.
                if (isChecked)
                    questionData.setAnswer("Yes");
            }
        });

        holder.false_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    questionData.setAnswer("No");
            }
        });

        // The watcher is assigned to the holder as it is added. Each change stores the full
        // current text, not just the edited part.
        holder.number.addTextChangedListener(holder.numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                questionData.setAnswer(editable.toString());
            }
        });

        holder.text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                questionData.setAnswer(editable.toString());
            }
        });

        holder.radioGroupLinear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The checked button's id is stored as text. For example, picking the second
                // choice stores "2", which the restore check above matches against i + 1.
                questionData.setAnswer(radioGroup.getCheckedRadioButtonId() + "");
            }
        });
    }


    @Override
    public int getItemCount() {
        return questionDataList.size();
    }


}
