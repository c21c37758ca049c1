// Stand-in for the AlphaTabs tab bar library, which no registry here serves.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A bottom tab bar whose children are the tabs. The selected tab shows at full alpha, the others
 * faded; a tap selects a tab and reports its position among the tabs still in the bar.
 */
public class AlphaTabsIndicator extends LinearLayout {

    private OnTabChangedListner listner;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tab) {
                    int tabNum = indexOfChild(tab);
                    setTabCurrenItem(tabNum);
                    if (listner != null) {
                        listner.onTabSelected(tabNum);
                    }
                }
            });
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner listner) {
        this.listner = listner;
    }

    public void setTabCurrenItem(int tabNum) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == tabNum ? 1f : 0.4f);
        }
    }
}
