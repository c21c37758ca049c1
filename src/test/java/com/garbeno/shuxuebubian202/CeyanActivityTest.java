/*
 * Robolectric tests that drive the launcher activity, CeyanActivity, through its catalog list, its
 * consent dialog, its row taps, its bottom bar and its back-to-exit rule. Whether the dialog opens
 * depends on the "yingsiOk" entry in the "yingsi" preferences. startAgreed writes that entry
 * before starting the activity, while start alone leaves it unset. Intents the activity fires are
 * not run: each test reads them back with getNextStartedActivity and builds the target itself when
 * it needs one.
 */
package com.garbeno.shuxuebubian202;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CeyanActivityTest {

    /**
     * Starts the activity from the manifest's launch intent and first asserts that the intent
     * points at CeyanActivity, so a change of launcher fails here. setup() runs the activity
     * through create, start and resume.
     */
    private static CeyanActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garbeno.shuxuebubian202");
        assertEquals(CeyanActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(CeyanActivity.class, launch).setup().get();
    }

    /**
     * Mode 0 is MODE_PRIVATE, and the name matches the file DialogActivity writes to.
     */
    private static SharedPreferences yingsi() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("yingsi", 0);
    }

    private static CeyanActivity startAgreed() {
        // commit writes synchronously, so the entry is there before CeyanActivity is created.
        yingsi().edit().putString("yingsiOk", "true").commit();
        return start();
    }

    static void back(Activity activity) {
        // Only a key-down is dispatched, which is enough for activities that act in onKeyDown, as
        // the textbook pages do.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launcherShowsCatalogWithChapterHeadings() {
        CeyanActivity activity = startAgreed();
        ListView list = (ListView) activity.findViewById(R.id.MyListView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(32, adapter.getCount());
        // Nine of the 32 rows are chapter headings, at these positions; every other row must be
        // type 0.
        List<Integer> headings = Arrays.asList(0, 3, 9, 11, 16, 20, 23, 26, 28);
        for (int i = 0; i < 32; i++) {
            assertEquals(headings.contains(i) ? 1 : 0, adapter.getItemViewType(i));
        }
        TextView first = (TextView) adapter.getView(0, null, list).findViewById(R.id.itemTitle);
        TextView last = (TextView) adapter.getView(31, null, list).findViewById(R.id.itemTitle);
        assertEquals("1 位置和方向（一）", first.getText().toString());
        assertEquals("统计与概率", last.getText().toString());
        // Row 0 is a heading and row 31 a lesson; only the heading's title view has a background
        // drawable.
        assertTrue(first.getBackground() != null && last.getBackground() == null);
    }

    @Test
    public void consentDialogOpensUntilAgreed() {
        Intent dialog = shadowOf(start()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());

        DialogActivity refused = Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
        refused.findViewById(R.id.butongyi).performClick();
        assertTrue(refused.isFinishing());
        // Refusing stores nothing, so the next start opens the dialog again.
        assertNull(yingsi().getString("yingsiOk", null));
        assertEquals(DialogActivity.class.getName(),
                shadowOf(start()).getNextStartedActivity().getComponent().getClassName());

        DialogActivity agreed = Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
        agreed.findViewById(R.id.tongyi).performClick();
        assertTrue(agreed.isFinishing());
        assertEquals("true", yingsi().getString("yingsiOk", null));
        // Once the user has agreed, starting the list opens nothing, so the next started intent is
        // null.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void rowTapOpensTextbookPageWithRowExtras() {
        CeyanActivity activity = startAgreed();
        ListView list = (ListView) activity.findViewById(R.id.MyListView);
        // Each entry is position, title and shengziOr: row 3 is a heading ("no") and row 4 a
        // lesson ("yes"). The position is also passed as the row id.
        String[][] rows = {{"3", "2 除数是一位数的除法", "no"}, {"4", "1、口算除法", "yes"}};
        for (String[] row : rows) {
            int position = Integer.parseInt(row[0]);
            list.performItemClick(null, position, position);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Zhanshi1Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row[0], intent.getStringExtra("kebenNum"));
            assertEquals(row[1], intent.getStringExtra("kebenName"));
            assertEquals(row[2], intent.getStringExtra("shengziOr"));
        }
    }

    @Test
    public void bottomBarOpensEachPageOverTheList() {
        CeyanActivity activity = startAgreed();
        int[] buttons = {R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
        Class<?>[] pages = {LianxiActivity.class, GushiActivity.class, AboutActivity.class};
        String[] names = {"练习", "故事", "关于"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // The flags must be exactly CLEAR_TOP, without the SINGLE_TOP that the textbook pages
            // add when they go back to the list.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(shadowOf(page.getWindow().getDecorView()).innerText().contains(names[i]));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        CeyanActivity activity = startAgreed();
        back(activity);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 2001 ms lets the two-second window lapse, so this press only shows the toast
        // again. The next press, with no wait, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        back(activity);
        assertFalse(activity.isFinishing());

        back(activity);
        assertTrue(activity.isFinishing());
    }
}
