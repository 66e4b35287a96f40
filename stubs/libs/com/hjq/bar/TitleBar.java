// Stand-in written for this project; replaces the title bar library's TitleBar view.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar with a back button on the left, a title in the middle and an optional text on the right.
 * A layout gives the title with android:text. Taps go to the {@link OnTitleBarListener}.
 * The right text is hidden while it is empty.
 */
public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        // The left part is this plain text rather than the back-arrow icon that the library's
        // TitleBar shows by default.
        leftView = addText("返回", Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = addText(null, Gravity.CENTER);
        rightView = addText(null, Gravity.END | Gravity.CENTER_VERTICAL);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        ((LayoutParams) titleView.getLayoutParams()).setMargins(dp(64), 0, dp(64), 0);

        // Only android:text is read here; the title, left, right, icon and style attributes that
        // the library's TitleBar takes from a layout are ignored by this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setTitle(a.getText(0));
        a.recycle();
        setRightTitle(null);
    }

    private TextView addText(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(this::onPartClick);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private void onPartClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else {
            listener.onRightClick(v);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightTitle(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
