/*
 * Gives fragments the same keyboard and dialog helpers as BaseActivity. Keyboard calls act on the
 * activity passed in, and dialogs are built from the given context. The dialog methods take the
 * listener interfaces nested in BaseActivity, so callers implement those types. The two interfaces
 * declared at the end of this class are separate types, and these methods don't accept them.
 */
package com.brivotra.clubapp.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Same steps as BaseActivity.hideKeyboard, but uses Context.INPUT_METHOD_SERVICE because a
     * Fragment doesn't inherit that constant.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles, so it hides the keyboard if it is already up.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    /**
     * The context must be able to host a window, such as the host activity. The button closes the
     * dialog after calling the listener, if there is one.
     */
    public void showSingleOptionDialog(Context context, String message, String okOption, @Nullable final BaseActivity.SingleOptionListener singleOptionListener) {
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
     * Positive and negative taps map to the listener's two methods. A null listener leaves both
     * buttons as plain close buttons.
     */
    public void showTwoOptionDialog(Context context, String message, String positiveBtn, String negativeBtn, @Nullable final BaseActivity.TwoOptionListener twoOptionListener) {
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

    /**
     * Same method shape as BaseActivity.SingleOptionListener, but a different type.
     */
    public interface SingleOptionListener {
        void positiveButtonClick(DialogInterface dialogInterface);
    }

    public interface TwoOptionListener {
        void positiveButtonClick(DialogInterface dialogInterface);

        void negativeButtonClick(DialogInterface dialogInterface);
    }

}
