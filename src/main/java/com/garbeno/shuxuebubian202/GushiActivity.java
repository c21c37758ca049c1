package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.os.Bundle;

/**
 * The 故事 page opened from the list's bottom bar.
 */
public class GushiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gushi);
    }
}
