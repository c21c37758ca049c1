/*
 * Shows the image for one lesson, chosen by the list position passed in the intent, and lets the
 * user pan it with one finger and pinch-zoom with two. One shared Matrix carries every transform:
 * onCreate scales it to fit and then enlarges it, each touch event rebuilds it from a snapshot
 * taken at gesture start, and center then pulls the image back on screen. The bottom tab bar
 * reopens the other detail pages with the same three extras, and both the return button and the
 * back key go back to the list page.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

public class Zhanshi2Activity extends Activity implements View.OnTouchListener{

    /**
     * Decoded once in onCreate; its pixel size is what defaultZoom and center work from.
     */
    Bitmap bitmap;
    ImageView displayPhoto;
    /**
     * matrix is the live transform given to the ImageView; savedMatrix is a snapshot from gesture
     * start, so each move is applied to that snapshot and the offsets do not pile up.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Indexed by list position 0 to 31, one image per list row.
     */
    int[] xiangjie = new int[]{//整册课本，课本内容目录对应一个图片资源
            R.mipmap.xiangjie_a1,

            R.mipmap.xiangjie_a2,
            R.mipmap.xiangjie_a3,
            R.mipmap.xiangjie_a4,
            R.mipmap.xiangjie_a5,
            R.mipmap.xiangjie_a6,
            R.mipmap.xiangjie_a7,
            R.mipmap.xiangjie_a8,
            R.mipmap.xiangjie_a9,
            R.mipmap.xiangjie_a10,

            R.mipmap.xiangjie_a11,
            R.mipmap.xiangjie_a12,
            R.mipmap.xiangjie_a13,
            R.mipmap.xiangjie_a14,
            R.mipmap.xiangjie_a15,
            R.mipmap.xiangjie_a16,
            R.mipmap.xiangjie_a17,
            R.mipmap.xiangjie_a18,
            R.mipmap.xiangjie_a19,
            R.mipmap.xiangjie_a20,

            R.mipmap.xiangjie_a21,
            R.mipmap.xiangjie_a22,
            R.mipmap.xiangjie_a23,
            R.mipmap.xiangjie_a24,
            R.mipmap.xiangjie_a25,
            R.mipmap.xiangjie_a26,
            R.mipmap.xiangjie_a27,
            R.mipmap.xiangjie_a28,
            R.mipmap.xiangjie_a29,
            R.mipmap.xiangjie_a30,

            R.mipmap.xiangjie_a31,
            R.mipmap.xiangjie_a32

    };
    DisplayMetrics displayMetrics;

    /**
     * Kept as fields so space2Point can reuse the last finger offsets when the second pointer
     * cannot be read.
     */
    float distanceX;
    float distanceY;
    float defaultScale;
    /**
     * Filled from the displayed matrix inside the posted zoom check.
     */
    float scaleX = 0f;
    float scaleY = 0f;

    //三种状态******************************************************************
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    /**
     * NONE, DRAG or ZOOM; decides how ACTION_MOVE changes the matrix.
     */
    int mode = NONE;//mode此时等于NONE“值为0”，无动作。

    /**
     * Finger spacing when the second finger went down; the zoom factor is the current spacing
     * divided by this.
     */
    float dist = 1f;
    PointF pointF = new PointF();
    /**
     * Zoom pivot, fixed at the midpoint of the two fingers when the pinch starts.
     */
    PointF mid = new PointF();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanshi2);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏：
        Intent intent = getIntent();  //读取目录页传来的课本信息
        Bundle bundle = intent.getExtras();
        // All three keys are expected; kebenNum must parse as an integer from 0 to 31 for the
        // array lookup below.
        String kebenNum = bundle.getString("kebenNum");
        String kebenName = bundle.getString("kebenName");
        String shengziOr = bundle.getString("shengziOr");


        TextView kebenNameXml = (TextView) findViewById(R.id.kebenName);
        kebenNameXml.setText(kebenName);

        displayPhoto = (ImageView) findViewById(R.id.displayPhoto);

        bitmap = BitmapFactory.decodeResource(getResources(), xiangjie[Integer.parseInt(kebenNum)]);
        displayPhoto.setImageBitmap(bitmap);

        displayPhoto.setOnTouchListener(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);    //获取屏幕尺寸
        //*******************************************************************************************
        defaultZoom();                      //先按屏幕大小默认缩放并居中
        center(true, true);
        displayPhoto.setImageMatrix(matrix);
        //*******************************************************************************************

        int width = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;//画布高度


        // Example: a bitmap 3000 px high on a 1400 px screen gives 2.0 × 3000 / 3000 × 1400 / 1400
        // = 2.0, applied on top of the fit scale.
        float scale = 2.0f * bitmap.getHeight() / 3000f *1400f/ h;//按图片高度和画布高度计算初始放大倍数
        // The pivot is the horizontal middle of the screen at the top edge, so the image grows
        // downward and to both sides; it is not re-centred until the next touch event calls
        // center.
        matrix.postScale(scale, scale, width / 2, 0);
        displayPhoto.setImageMatrix(matrix);
        //************************************************************************************************************************************
        //**** ********************************返回按钮******************************************************************
        Button fanhui= (Button) findViewById(R.id.fanhui);  //对应xml文件中添加的按钮id
        fanhui.setOnClickListener(new View.OnClickListener() {   //返回目录页
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent(Zhanshi2Activity.this, CeyanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        //************************************************************************************************************************************
        //*******************************************底部导航栏*******************************************************************************

        AlphaTabsIndicator mAlphaTabsIndicator= (AlphaTabsIndicator)
                findViewById(R.id.alphaIndicator);

        // Heading rows send "no"; removing child 2 drops the third tab, which would open
        // Zhanshi3Activity.
        if (shengziOr.equals("no")){//分组标题没有第三页，去掉第三个标签

            mAlphaTabsIndicator.removeViewAt(2);

        }

        // Tab 0 opens Zhanshi1Activity and tab 2 opens Zhanshi3Activity; tab 1 is this page, so it
        // does nothing.
        mAlphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                //tabNum是被点击的标签位置
                if (tabNum==0){
                    Intent intent = new Intent(Zhanshi2Activity.this, Zhanshi1Activity.class);
                    Bundle bundle=new Bundle();
                    // Forwards the same three extras so the other page shows the same lesson.
                    bundle.putCharSequence("kebenNum", ""+kebenNum);
                    bundle.putCharSequence("kebenName", ""+kebenName);
                    bundle.putCharSequence("shengziOr", ""+shengziOr);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                if (tabNum==2) {

                    Intent intent = new Intent(Zhanshi2Activity.this, Zhanshi3Activity.class);
                    Bundle bundle=new Bundle();
                    bundle.putCharSequence("kebenNum", ""+kebenNum);
                    bundle.putCharSequence("kebenName", ""+kebenName);
                    bundle.putCharSequence("shengziOr", ""+shengziOr);
                    intent.putExtras(bundle);
                    startActivity(intent);


                }


            }

        });


        // Marks tab 1 as the current tab.
        mAlphaTabsIndicator.setTabCurrenItem(1);//选中本页对应的标签，位置从0开始


    }

    // 拖动和双指缩放图片
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking removes the pointer index from the action, so second-finger down and up events
        // match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 抬起
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; after a pinch, dragging only starts again with
            // a fresh first-finger down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            // 单指按下，开始拖动
            case MotionEvent.ACTION_DOWN:
                // Snapshot of the matrix and the touch point; moves are measured from here.
                savedMatrix.set(matrix);
                pointF.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The offset is the total distance from the down point; down at (100, 200) and
                    // now at (130, 180) gives a translation of (30, -20) on top of the snapshot.
                    matrix.set(savedMatrix);
                    float dx = event.getX() - pointF.x;
                    float dy = event.getY() - pointF.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = space2Point(event);
                    // Spacings of 10 px or less are skipped, so a tiny or zero distance cannot
                    // produce an extreme ratio.
                    if (newDist > 10f) {
                        // The check runs after this event is handled and reads the scale the view
                        // then has; outside 0.8 to 2.5 it stops the zoom and rescales matrix, for
                        // example a scale of 3.0 gets s = 2.5 / 3.0 ≈ 0.833, and 0.5 gets s = 0.81
                        // / 0.5 = 1.62.
                        displayPhoto.post(new Runnable() {
                            @Override
                            public void run() {
                                Matrix m = displayPhoto.getImageMatrix();
                                float[] values = new float[9];
                                m.getValues(values);
                                scaleX = values[0];
                                scaleY = values[4];
                                //限制放大放小
                                if (scaleX < 0.8f) {
                                    mode = NONE;
                                    float s = 0.81f / scaleX;//缩回到0.81倍
                                    matrix.postScale(s, s, mid.x, mid.y);
                                } else if (scaleX > 2.5f) {
                                    mode = NONE;
                                    float s = 2.5f / scaleX;//缩回到2.5倍
                                    matrix.postScale(s, s, mid.x, mid.y);
                                }
                            }
                        });
                        matrix.set(savedMatrix);
                        // Relative to the snapshot: fingers that started 100 px apart and are now
                        // 150 px apart give 1.5.
                        float scale = newDist / dist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            // 第二个手指按下，开始缩放
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom only starts when the fingers are more than 10 px apart; otherwise the mode
                // stays as it was.
                dist = space2Point(event);
                if (dist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
        }

        //重置
        displayPhoto.setImageMatrix(matrix);
        // center changes matrix after it has been given to the view, so its shift shows on the
        // next touch event.
        center(true, true);
        return true;
    }


    //    设置默认缩放
//******************************************************************
    private void defaultZoom() {
        // The smaller of the two ratios fits the whole image; for a 1080 × 1920 screen and a 2000
        // × 3000 bitmap, 0.54 and 0.64 give 0.54.
        defaultScale = Math.min((float) displayMetrics.widthPixels / bitmap.getWidth(),
                (float) displayMetrics.heightPixels / bitmap.getHeight());
        matrix.postScale(defaultScale, defaultScale);
    }

//    控制图片居中****************************************************************************
    protected void center(boolean horizontal, boolean vertical) {

        // Works on a copy so measuring the bounds leaves matrix unchanged; only the final
        // postTranslate changes it.
        Matrix m = new Matrix();
        m.set(matrix);


        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());


        // Maps the bitmap rectangle through the transform to get the on-screen bounds.
        m.mapRect(rect);

        //*******************************************************************************************
        float height = rect.height();
        float width = rect.width();

        float deltaX = 0f;
        float deltaY = 0f;

        if (vertical) {

            int screenHeight = displayMetrics.heightPixels;

            //小于屏幕时居中
            if (height < screenHeight) {
                // An image shorter than the screen is centred: a 1000 px tall image at top 100 on
                // a 1920 px screen moves by 460 - 100 = 360.
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                // A taller image keeps no gap at the top, or otherwise no gap at the bottom of the
                // view.
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = displayPhoto.getHeight() - rect.bottom;

            }

        }

        if (horizontal) {
            int screenWidth = displayMetrics.widthPixels;

            if (width < screenWidth) {
                // The same rules apply across the width: centre when narrower, otherwise close a
                // gap on the left or right.
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }

        }

        matrix.postTranslate(deltaX, deltaY);
    }


//    两指间距离******************************************************************

    private float space2Point(MotionEvent event) {

        float distance = 0;
        try {

            // getX(1) throws when only one pointer is present; the catch then reuses the offsets
            // from the last successful call.
            distanceX = event.getX(0) - event.getX(1);
            distanceY = event.getY(0) - event.getY(1);

            distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);

        } catch (Exception e) {

            // 取不到第二个触点时沿用上次的距离
            distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        }

        return distance;
    }

    //两指中点
    private void midPoint(PointF point, MotionEvent event) {

        // The midpoint is the average of the first two pointers.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    // 返回键回到目录页：*******************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the default back handling from also running.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns to the list page already in the task: CLEAR_TOP closes the pages above
            // it, so they don't pile up, and SINGLE_TOP keeps the list as it was.
            Intent intent = new Intent(this, CeyanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
