package com.brivotra.clubapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.brivotra.clubapp.activities.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: messages, the session-expired hand-off and the choice lists of the member forms.
 */
public class Utility {

    public static List<String> genderId = new ArrayList<>();
    public static List<String> genderName = new ArrayList<>();
    public static List<String> bloodId = new ArrayList<>();
    public static List<String> bloodName = new ArrayList<>();
    public static List<String> maritalId = new ArrayList<>();
    public static List<String> maritalName = new ArrayList<>();

    public static void ShowLongNotification(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the message in a dialog with an OK button.
     */
    public static void dialog(String message, Context context, FragmentManager fragmentManager) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The server no longer knows the token: the user's details are cleared and the login screen
     * opens.
     */
    public static void SessionExpired(Context context) {
        context.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().clear().apply();
        ShowLongNotification(context, "Your session has expired, please login again.");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    public static void setGender() {
        genderId = new ArrayList<>(Arrays.asList("1", "2"));
        genderName = new ArrayList<>(Arrays.asList("Male", "Female"));
    }

    public static void setBlood() {
        bloodId = new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8"));
        bloodName = new ArrayList<>(Arrays.asList("Select Blood Group", "O+", "O-", "A+", "A-", "B+", "B-", "AB+", "AB-"));
    }

    public static void setMarital() {
        maritalId = new ArrayList<>(Arrays.asList("1", "2", "3"));
        maritalName = new ArrayList<>(Arrays.asList("Single", "Married", "Widowed"));
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * "2023-04-15" becomes "15 Apr 2023"; a date in another form is returned as it is.
     */
    public static String convertDate(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * The start year of the club year that holds the date, by the screens' own test for today: a
     * day before the clubYear ("MM/dd") start day belongs to the club year that began the year
     * before. With no clubYear, club years are calendar years.
     */
    public static int clubYearStart(Date date, String clubYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        try {
            Date start = new SimpleDateFormat("MM/dd").parse(clubYear);
            if (calendar.get(Calendar.MONTH) < start.getMonth() || (calendar.get(Calendar.MONTH) == start.getMonth()
                    && calendar.get(Calendar.DAY_OF_MONTH) < start.getDate()))
                return year - 1;
        } catch (ParseException e) {
            // no club year stored
        }
        return year;
    }
}
