package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Pinview library (com.goodiebag.pinview), written for this project with only the
 * members it calls: a row of four one-digit boxes (the server's one-time password has 4 digits).
 * Typing a digit moves on to the next empty box; once every box holds a digit the listener is told.
 */
public class Pinview extends LinearLayout {

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private final EditText[] boxes = new EditText[4];
    private PinViewEventListener listener;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int width = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < boxes.length; i++) {
            final int next = i + 1;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0)
                        return;
                    if (getValue().length() == boxes.length) {
                        if (listener != null)
                            listener.onDataEntered(Pinview.this, true);
                    } else if (next < boxes.length) {
                        boxes[next].requestFocus();
                    }
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far, in box order. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes)
            value.append(box.getText());
        return value.toString();
    }
}
