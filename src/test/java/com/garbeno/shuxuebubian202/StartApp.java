package com.garbeno.shuxuebubian202;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does and prints the titles its list shows.
 * Run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garbeno.shuxuebubian202");
        CeyanActivity activity = (CeyanActivity) Robolectric.buildActivity(CeyanActivity.class, launch).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.MyListView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.itemTitle);
            System.out.println(title.getText());
        }
    }
}
