// Stand-in for com.hitomi.cmlibrary (a circle menu widget): told which sub-menu was tapped.
package com.hitomi.cmlibrary;

public interface OnMenuSelectedListener {
    void onMenuSelected(int index);
}
