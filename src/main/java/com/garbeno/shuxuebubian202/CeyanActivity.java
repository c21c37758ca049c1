/*
 * Builds the lesson list screen from a fixed two-dimensional array and hands both the full row
 * list and the heading rows to MyAdapter. Tapping a row opens Zhanshi1Activity with the row
 * position, title and third-tab flag as string extras, which the detail pages pass along between
 * themselves. The radio buttons switch to other screens, and DialogActivity is opened while the
 * "yingsiOk" preference still reads "false". The back key must be pressed twice within two seconds
 * to close the screen.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.garbeno.myapplication003.MyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CeyanActivity extends Activity {
    /**
     * Every row in display order, so an index here equals the ListView position that is later sent
     * to the detail pages.
     */
    private List<Map<String,String>> mylist = new ArrayList<>();
    /**
     * Holds the same map objects as mylist, but only for heading rows, so a heading is in both
     * lists.
     */
    private List<Map<String,String>> splitList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceyan);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏：
        SharedPreferences sharedPreferences = getSharedPreferences("yingsi", MODE_PRIVATE);

        // A missing key reads as "false", so on first launch the dialog page opens; startActivity
        // does not block, so the list below is still built.
        String yingsiOk = sharedPreferences.getString("yingsiOk", "false");
        if (yingsiOk.equals("false")) {
            startActivity(new Intent(this, DialogActivity.class));
        }
        ListView list= (ListView) findViewById(R.id.MyListView);
        // Fills both lists before the adapter is created and attached, so the first layout already
        // has every row.
        setData();
        MyAdapter myAdapter = new MyAdapter(this,mylist,splitList);
        list.setAdapter(myAdapter);

        RadioButton lianxiButton= (RadioButton) findViewById(R.id.radioButton2);
        lianxiButton.setOnClickListener(new View.OnClickListener() {   //跳转到LianxiActivity
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent();
                intent.setClass(CeyanActivity.this, LianxiActivity.class);
                // CLEAR_TOP finishes any activities above an existing instance of the target in
                // this task instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        RadioButton gushiButton= (RadioButton) findViewById(R.id.radioButton3);
        gushiButton.setOnClickListener(new View.OnClickListener() {   //跳转到GushiActivity
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent();
                intent.setClass(CeyanActivity.this, GushiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        RadioButton aboutButton= (RadioButton) findViewById(R.id.radioButton4);
        aboutButton.setOnClickListener(new View.OnClickListener() {   //跳转到AboutActivity
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent();
                intent.setClass(CeyanActivity.this, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter hands back the row map; only its itemTitle and
                // shengziOr keys are forwarded.
                Map<String,String> result = (Map<String,String>) parent.getItemAtPosition(position);

                Intent intent = new Intent(CeyanActivity.this,Zhanshi1Activity.class);
                Bundle bundle=new Bundle();  //Bundle就是一个存储类单位，bundle需要写在intent

                // The position goes as a string; Zhanshi2Activity and Zhanshi3Activity parse it to
                // index their 32-entry image arrays, so position 0, the heading "1 位置和方向（一）",
                // shows xiangjie_a1 and daan_a1. Heading rows are clickable too and send shengziOr
                // "no".
                bundle.putCharSequence("kebenNum", ""+position);
                String kebenName  = result.get("itemTitle");
                bundle.putCharSequence("kebenName", ""+kebenName);
                String shengziOr  = result.get("shengziOr");
                bundle.putCharSequence("shengziOr", shengziOr);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void setData() {

        // The third column becomes shengziOr: "no" makes the detail pages remove their third tab,
        // and only heading rows use it here.
        String[][] kebenMulu = new String[][]{//二维数组：{标题, 是否为课时条目, 是否显示第三个标签}
                {"1 位置和方向（一）","false","no"},
                {"位置和方向  第1课时","true","yes"},
                {"位置和方向  第2课时","true","yes"},
                {"2 除数是一位数的除法","false","no"},
                {"1、口算除法","true","yes"},
                {"2、笔算除法 第1课时","true","yes"},
                {"2、笔算除法 第2课时","true","yes"},
                {"2、笔算除法 第3课时","true","yes"},
                {"2、笔算除法 第4课时","true","yes"},
                {"3 复式统计表","false","no"},
                {"整理和复习","true","yes"},
                {"4 两位数乘两位数","false","no"},
                {"1、口算乘法","true","yes"},
                {"2、笔算乘法 第1课时","true","yes"},
                {"2、笔算乘法 第2课时","true","yes"},
                {"2、笔算乘法 第3课时","true","yes"},
                {"5 面积","false","no"},
                {"面积  第1课时","true","yes"},
                {"面积  第2课时","true","yes"},
                {"面积  第3课时","true","yes"},
                {"6 年、月、日","false","no"},
                {"年、月、日  第1课时","true","yes"},
                {"年、月、日  第2课时","true","yes"},
                {"7 小数的初步认识","false","no"},
                {"小数  第1课时","true","yes"},
                {"小数  第2课时","true","yes"},
                {"8 数学广角-搭配（二）","false","no"},
                {"整理和复习","true","yes"},
                {"9 总复习","false","no"},
                {"数与代数","true","yes"},
                {"图形与几何","true","yes"},
                {"统计与概率","true","yes"}
        };

        // The bound 32 must match the array length and the 32 images in each detail page; adding a
        // row means changing all three together.
        for(int i=0;i<32;i++){//全部条目进行加载
            Map<String,String> map = new HashMap<>();
            map.put("itemTitle",kebenMulu[i][0]);//itemTitle是目录项

            map.put("shengziOr",kebenMulu[i][2]);
            mylist.add(map);

            // Rows whose second column is "false" are headings and are also added to splitList.
            if( kebenMulu[i][1]=="false"){//false的条目作为分组标题

                splitList.add(map);
            }

        }

    }
    // 按两次back键退出：*******************************************************************
    private boolean mIsExit;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the default back behaviour does not
        // run.
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press while the flag is still set closes the screen; for example, presses
            // 1.5 s apart exit, presses 3 s apart only show the toast again.
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;

                // Clears the flag 2000 ms after the first press, which defines the double-press
                // window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
        } else {
            // Every other key keeps the default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
