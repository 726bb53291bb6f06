/*
 * Starts the ClubServer through TestSupport, signs a user in if start.user is set, then builds the
 * app's launcher activity under Robolectric and prints a text summary of its first screen. The
 * summary lists the title, the drawer header's name with the drawer's visible menu items, and the
 * dashboard tiles. Each section is printed only when the screen has that view, so the same run
 * works for whichever activity the manifest launches.
 */
package com.brivotra.clubapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.adapters.DashboardList;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stand-in server, launches the app's launcher activity under
 * Robolectric against it and prints what the first screen shows. -Dstart.user=NAME signs NAME in first.
 * Its name doesn't end in Test, so only `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Calling server() first also sets the clubapp.server system property, and it does so
        // before any activity is built.
        System.out.println("Stand-in server: " + TestSupport.server().baseUrl());
        String user = System.getProperty("start.user");
        // Sign-in writes the userDetails preferences before the activity exists, so they are
        // already in place when the launcher's onCreate runs.
        if (user != null && !user.isEmpty())
            TestSupport.signIn(user);
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the package manager's launch intent rather than being
        // named here, so the command follows whatever activity the manifest marks. asSubclass
        // fails at once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper 100 times with 20 ms sleeps gives about two seconds of wall time
        // for background replies to post back and render before the views are read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StringBuilder out = new StringBuilder("\n== " + launcher.getSimpleName() + " ==\n");
        TextView title = activity.findViewById(R.id.title);
        if (title != null)
            out.append("title: ").append(title.getText()).append('\n');
        NavigationView nav = activity.findViewById(R.id.nav_view);
        if (nav != null) {
            // Only header view 0 is read, and it must contain a nameProfile view or this line
            // throws.
            TextView name = nav.getHeaderView(0).findViewById(R.id.nameProfile);
            out.append("drawer header: ").append(name.getText()).append("\ndrawer:");
            for (int i = 0; i < nav.getMenu().size(); i++) {
                MenuItem item = nav.getMenu().getItem(i);
                // Hidden items are skipped, so the printed drawer lists only what is shown for the
                // signed-in user.
                if (item.isVisible())
                    out.append(" [").append(item.getTitle()).append(']');
            }
            out.append('\n');
        }
        ListView tiles = activity.findViewById(R.id.dashboard_list);
        if (tiles != null) {
            out.append("tiles:");
            // The adapter is null-checked on every pass because the list may have no adapter yet.
            // Each item is cast to DashboardList to print its text.
            for (int i = 0; tiles.getAdapter() != null && i < tiles.getAdapter().getCount(); i++)
                out.append(" [").append(((DashboardList) tiles.getAdapter().getItem(i)).getText()).append(']');
            out.append('\n');
        }
        System.out.println(out);
    }
}
