/*
 * Runs the app against the sample catalogue and prints what a user would see. That means the
 * server base and the loaded target-app configuration, then each bottom-bar tab's label and
 * visible texts.
 */
package com.ralritro.application.apk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.views.DescendantViewsBuilder;

import com.ralritro.application.apk.activity.MainActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.SequencesKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;

/**
 * The start command's runner, outside the normal test run: it does the host's part. It serves
 * the sample catalogue of stubs/ with the stand-in server, starts the app under Robolectric, then
 * selects each tab and prints the texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void serveSampleCatalogue() throws Exception {
        // The path is relative to the working directory, so the run must start from the directory
        // that holds stubs/.
        Catalogue.start(Paths.get("stubs/catalogue"));
    }

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty targetAppUrl marks the configuration answer as applied.
        Catalogue.await(() -> !AppConfig.targetAppUrl.isEmpty());
        System.out.println("Server: " + Catalogue.server.apiBase());
        System.out.println("Configuration: target app " + AppConfig.targetAppId + " (" + AppConfig.targetPackageName + ") at " + AppConfig.targetAppUrl);
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        // Every child of the bar is cast to TextView, so the bar must hold only labels.
        for (int tab = 0; tab < bar.getChildCount(); tab++) {
            TextView label = (TextView) bar.getChildAt(tab);
            label.performClick();
            // A list fed by the server shows its items once the answer is in.
            Catalogue.await(() -> views(activity).stream().noneMatch(view -> view instanceof RecyclerView
                    && ((RecyclerView) view).getChildCount() == 0));
            // If a tab's list never fills, the await above throws after ten seconds and the run
            // stops.
            List<String> texts = new ArrayList<>();
            for (View view : views(activity)) {
                // isShown leaves out views inside hidden ancestors, so other tabs' texts aren't
                // printed.
                if (view instanceof TextView && view.isShown()) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
            System.out.println("Tab " + label.getText() + ": " + texts);
        }
    }

    /** The views of the selected tab. */
    static List<View> views(MainActivity activity) {
        // The sequence is built and copied anew on each call, so it reflects the views present at
        // that moment.
        return SequencesKt.toList(new DescendantViewsBuilder(activity.findViewById(R.id.container)).build());
    }
}
