/*
 * Robolectric tests for the three textbook pages, Zhanshi1Activity, Zhanshi2Activity and
 * Zhanshi3Activity, each opened with the extras of catalog row 4. They check the image picked for
 * the row and the title. They check that each tab starts its page with the same extras, and that
 * 返回 and the back key return to the list. They also check that one finger drags and two fingers
 * zoom the explanation page's image, read back from the ImageView's matrix.
 */
package com.garbeno.shuxuebubian202;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhanshiActivityTest {

    private static <T extends Activity> T open(Class<T> page, String shengziOr) {
        Intent intent = new Intent();
        // kebenNum 4 indexes the image arrays from zero, so the expected images are the ones named
        // a5.
        intent.putExtra("kebenNum", "4");
        intent.putExtra("kebenName", "1、口算除法");
        intent.putExtra("shengziOr", shengziOr);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static ViewGroup tabs(Activity page) {
        return (ViewGroup) page.findViewById(R.id.alphaIndicator);
    }

    private static ImageView image(Activity page) {
        return (ImageView) page.findViewById(R.id.displayPhoto);
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call checks the next start in
     * order; the extras must come through unchanged.
     */
    private static void assertOpens(Activity from, Class<?> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("kebenNum"));
        assertEquals("1、口算除法", intent.getStringExtra("kebenName"));
        assertEquals("yes", intent.getStringExtra("shengziOr"));
    }

    /** The list page already at the bottom of the task comes back, and the pages above it close. */
    private static void assertBackToList(Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CeyanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    /** Checks the title, then that each listed tab opens its page and 返回 and back return to the list. */
    private static void assertPage(Activity page, int[] tabNums, Class<?>[] targets) {
        assertEquals("1、口算除法", ((TextView) page.findViewById(R.id.kebenName)).getText().toString());
        for (int i = 0; i < tabNums.length; i++) {
            // The tab bar reports a tapped child's index, so tabNums are the child positions the
            // page listens for; the page's own position is left out.
            tabs(page).getChildAt(tabNums[i]).performClick();
            assertOpens(page, targets[i]);
        }
        page.findViewById(R.id.fanhui).performClick();
        assertBackToList(page);
        // The back key must start the same intent as 返回.
        CeyanActivityTest.back(page);
        assertBackToList(page);
    }

    @Test
    public void textbookPageShowsRowAndSwitchesTabs() {
        Zhanshi1Activity page = open(Zhanshi1Activity.class, "yes");
        assertEquals(R.mipmap.keben_a5, shadowOf(image(page).getDrawable()).getCreatedFromResId());
        assertPage(page, new int[]{1, 2}, new Class<?>[]{Zhanshi2Activity.class, Zhanshi3Activity.class});
        // With shengziOr "no" the third tab is removed, leaving two children.
        assertEquals(2, tabs(open(Zhanshi1Activity.class, "no")).getChildCount());
    }

    @Test
    public void explanationPageShowsRowAndSwitchesTabs() {
        Zhanshi2Activity page = open(Zhanshi2Activity.class, "yes");
        BitmapDrawable drawable = (BitmapDrawable) image(page).getDrawable();
        // Here the id is read from the bitmap inside the BitmapDrawable, not from the drawable as
        // on the other two pages.
        assertEquals(R.mipmap.xiangjie_a5, shadowOf(drawable.getBitmap()).getCreatedFromResId());
        assertPage(page, new int[]{0, 2}, new Class<?>[]{Zhanshi1Activity.class, Zhanshi3Activity.class});
        assertEquals(2, tabs(open(Zhanshi2Activity.class, "no")).getChildCount());
    }

    @Test
    public void answerPageShowsRowAndSwitchesTabs() {
        Zhanshi3Activity page = open(Zhanshi3Activity.class, "yes");
        assertEquals(R.mipmap.daan_a5, shadowOf(image(page).getDrawable()).getCreatedFromResId());
        assertPage(page, new int[]{0, 1}, new Class<?>[]{Zhanshi1Activity.class, Zhanshi2Activity.class});
    }

    private static float[] matrixValues(ImageView img) {
        // Holds the nine values of the 3x3 matrix in row order; MSCALE_X and MTRANS_Y index the x
        // scale and the y translation.
        float[] values = new float[9];
        img.getImageMatrix().getValues(values);
        return values;
    }

    private static float[] touch(ImageView img, int action, float... xy) {
        // xy holds one x,y pair per pointer, with ids given from 0 upwards; for example, (110,
        // 200, 210, 200) makes two pointers 100 px apart.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Runs any work the touch posted to the main looper before the matrix is read.
        shadowOf(Looper.getMainLooper()).idle();
        return matrixValues(img);
    }

    @Test
    public void oneFingerDragsTheImage() {
        ImageView img = image(open(Zhanshi2Activity.class, "yes"));
        float top = matrixValues(img)[Matrix.MTRANS_Y];
        touch(img, MotionEvent.ACTION_DOWN, 160, 200);
        // Moving the finger from y 200 to y 150 must shift the image up by the same 50 px.
        assertEquals(top - 50, touch(img, MotionEvent.ACTION_MOVE, 160, 150)[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void twoFingersZoomTheImageUpTo2point5() {
        ImageView img = image(open(Zhanshi2Activity.class, "yes"));
        // The finger spread is 100 px at pointer-down and 200 px on the first move, which must
        // double the scale.
        float start = touch(img, MotionEvent.ACTION_DOWN, 110, 200)[Matrix.MSCALE_X];
        touch(img, MotionEvent.ACTION_POINTER_DOWN, 110, 200, 210, 200);
        assertEquals(start * 2, touch(img, MotionEvent.ACTION_MOVE, 60, 200, 260, 200)[Matrix.MSCALE_X], 0.01f);
        touch(img, MotionEvent.ACTION_MOVE, 0, 200, 400, 200);
        // A 400 px spread would make four times the start scale, but the scale read after lifting
        // must be 2.5, an absolute cap rather than a multiple of the start.
        assertEquals(2.5f, touch(img, MotionEvent.ACTION_UP, 0, 200)[Matrix.MSCALE_X], 0.01f);
    }
}
