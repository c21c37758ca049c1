// Stand-in for the AlphaTabs tab bar library, which no registry here serves.
package com.yinglan.alphatabs;

/**
 * Told the position of the tab that was tapped.
 */
public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
