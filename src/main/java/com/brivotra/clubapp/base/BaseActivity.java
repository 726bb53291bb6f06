/*
 * Gives activities shared helpers: hiding or toggling the soft keyboard through
 * InputMethodManager, building one-button, two-button and text-entry AlertDialogs, and checking
 * whether a service class appears among running services. No state is kept between calls. Each
 * dialog method builds and shows a fresh dialog whose click handlers capture the listener passed
 * in, so a later tap reaches that listener, or does nothing beyond closing when it was null.
 */
package com.brivotra.clubapp.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Abstract, so it is only used as a parent. Subclasses inherit the helpers and the three listener
 * interfaces nested below, which BaseFragment's dialog methods also take.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Works on the activity passed in rather than on this one. A null InputMethodManager skips the
     * call.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already shown hides it instead.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    /**
     * Buttons added through the builder dismiss the dialog after their onClick runs, so with a
     * null listener the button only closes it.
     */
    public void showSingleOptionDialog(Context context, String message, String okOption, @Nullable final SingleOptionListener singleOptionListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(okOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (singleOptionListener != null) {
                    singleOptionListener.positiveButtonClick(dialog);
                }
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * The which argument isn't forwarded, so callers tell the buttons apart only by which listener
     * method runs.
     */
    public void showTwoOptionDialog(Context context, String message, String positiveBtn, String negativeBtn, @Nullable final TwoOptionListener twoOptionListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (twoOptionListener != null) {
                    twoOptionListener.positiveButtonClick(dialog);
                }
            }
        });

        dialogBuilder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (twoOptionListener != null) {
                    twoOptionListener.negativeButtonClick(dialog);
                }
            }
        });

        dialogBuilder.create().show();
    }

    public void showTwoOptionDialogWithEditText(Context context, String title, String message, String positiveBtn, String negativeBtn, @Nullable final TwoOptionWithEditTextListener twoOptionWithEditTextListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty is true for null and for zero-length text, so either case leaves the
        // title or message off the dialog.
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }

        // A new input box is made on each call and captured by the click handler, so its text is
        // read at the moment the positive button is tapped. The negative callback gets no text.
        final EditText editText = new EditText(context);
        dialogBuilder.setView(editText);

        dialogBuilder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (twoOptionWithEditTextListener != null) {
                    twoOptionWithEditTextListener.positiveButtonClick(dialog, editText.getText().toString());
                }
            }
        });

        dialogBuilder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (twoOptionWithEditTextListener != null) {
                    twoOptionWithEditTextListener.negativeButtonClick(dialog);
                }
            }
        });

        dialogBuilder.create().show();

    }


    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the cap on how many entries come back. The match compares fully
        // qualified names, so same-named classes in different packages don't match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for showSingleOptionDialog; the dialog closes after it returns.
     */
    public interface SingleOptionListener {
        void positiveButtonClick(DialogInterface dialogInterface);
    }


    public interface TwoOptionListener {
        void positiveButtonClick(DialogInterface dialogInterface);

        void negativeButtonClick(DialogInterface dialogInterface);
    }


    /**
     * The positive callback gets the typed text as a String, which is empty when nothing was
     * typed.
     */
    public interface TwoOptionWithEditTextListener {
        void positiveButtonClick(DialogInterface dialogInterface, String text);

        void negativeButtonClick(DialogInterface dialogInterface);
    }
}
