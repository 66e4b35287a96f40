// Stand-in written for this project; replaces the title bar library's listener interface.
package com.hjq.bar;

import android.view.View;

/** Told which part of a {@link TitleBar} was tapped; each call gets the tapped view. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
