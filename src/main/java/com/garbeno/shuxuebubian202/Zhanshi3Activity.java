/*
 * Shows the second image for one lesson, chosen by the list position passed in the intent, as a
 * plain image without pan or zoom. The bottom tab bar reopens Zhanshi1Activity or Zhanshi2Activity
 * with the same three extras, and the return button and back key go to the list page.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

public class Zhanshi3Activity extends Activity {

    Bitmap bitmap;
    ImageView displayPhoto;

    /**
     * Indexed by list position 0 to 31, one image per list row, parallel to the xiangjie array in
     * Zhanshi2Activity.
     */
    int[] daan = new int[]{//整册课本，课本内容目录对应一个图片资源
            R.mipmap.daan_a1,

            R.mipmap.daan_a2,
            R.mipmap.daan_a3,
            R.mipmap.daan_a4,
            R.mipmap.daan_a5,
            R.mipmap.daan_a6,
            R.mipmap.daan_a7,
            R.mipmap.daan_a8,
            R.mipmap.daan_a9,
            R.mipmap.daan_a10,

            R.mipmap.daan_a11,
            R.mipmap.daan_a12,
            R.mipmap.daan_a13,
            R.mipmap.daan_a14,
            R.mipmap.daan_a15,
            R.mipmap.daan_a16,
            R.mipmap.daan_a17,
            R.mipmap.daan_a18,
            R.mipmap.daan_a19,
            R.mipmap.daan_a20,

            R.mipmap.daan_a21,
            R.mipmap.daan_a22,
            R.mipmap.daan_a23,
            R.mipmap.daan_a24,
            R.mipmap.daan_a25,
            R.mipmap.daan_a26,
            R.mipmap.daan_a27,
            R.mipmap.daan_a28,
            R.mipmap.daan_a29,
            R.mipmap.daan_a30,

            R.mipmap.daan_a31,
            R.mipmap.daan_a32,

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanshi3);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏：
        Intent intent = getIntent();  //读取目录页传来的课本信息
        Bundle bundle = intent.getExtras();
        // All three keys are expected; kebenNum must parse as an integer from 0 to 31 for the
        // lookup below.
        String kebenNum = bundle.getString("kebenNum");
        String kebenName = bundle.getString("kebenName");
        String shengziOr = bundle.getString("shengziOr");


        TextView kebenNameXml = (TextView) findViewById(R.id.kebenName);
        kebenNameXml.setText(kebenName);
        //动态换图
        displayPhoto = (ImageView) findViewById(R.id.displayPhoto);
        // The view loads the resource itself; no bitmap is kept and no touch handling is added.
        displayPhoto.setImageResource(daan[Integer.parseInt(kebenNum)]);
        //************************************************************************************************************************************
        //**** ********************************返回按钮******************************************************************
        Button fanhui= (Button) findViewById(R.id.fanhui);  //对应xml文件中添加的按钮id
        fanhui.setOnClickListener(new View.OnClickListener() {   //返回目录页
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent(Zhanshi3Activity.this, CeyanActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to the list instance already in the task and
                // finishes the detail pages above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        //************************************************************************************************************************************
        //*******************************************底部导航栏*******************************************************************************

        AlphaTabsIndicator mAlphaTabsIndicator= (AlphaTabsIndicator)
                findViewById(R.id.alphaIndicator);

        // Heading rows send "no"; removing child 2 drops the tab that stands for this page.
        if (shengziOr.equals("no")){//分组标题没有第三页，去掉第三个标签

            mAlphaTabsIndicator.removeViewAt(2);

        }

        // Tab 0 opens Zhanshi1Activity and tab 1 opens Zhanshi2Activity, each with the same three
        // extras; tab 2 is this page, so it does nothing.
        mAlphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                //tabNum是被点击的标签位置

                if (tabNum==0){

                        Intent intent = new Intent(Zhanshi3Activity.this, Zhanshi1Activity.class);
                        Bundle bundle=new Bundle();
                        // The strings are forwarded unchanged so the next page shows the same
                        // lesson and keeps the same tab layout.
                        bundle.putCharSequence("kebenNum", ""+kebenNum);
                        bundle.putCharSequence("kebenName", ""+kebenName);
                        bundle.putCharSequence("shengziOr", ""+shengziOr);
                        intent.putExtras(bundle);
                        startActivity(intent);

                }
               if (tabNum==1) {

                        Intent intent = new Intent(Zhanshi3Activity.this, Zhanshi2Activity.class);
                        Bundle bundle=new Bundle();
                        bundle.putCharSequence("kebenNum", ""+kebenNum);
                        bundle.putCharSequence("kebenName", ""+kebenName);
                        bundle.putCharSequence("shengziOr", ""+shengziOr);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }



            }

        });

        // Marks tab 2, this page's tab, as the current tab.
        mAlphaTabsIndicator.setTabCurrenItem(2);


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
