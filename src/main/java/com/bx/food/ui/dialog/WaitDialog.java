/*
 * Shows a centered, transparent busy dialog that the user cannot dismiss, with an optional message
 * line. setMessage fills or hides that line, and create hides it if it is still empty, so a dialog
 * with no message shows no blank text area.
 */
package com.bx.food.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;

public final class WaitDialog {

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        private TextView mMessageView;

        public Builder(FragmentActivity activity) {
            super(activity);
            setThemeStyle(R.style.TransparentDialogStyle);
            setContentView(R.layout.dialog_wait);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            // The user cannot cancel it, so the caller must dismiss it when the work ends.
            setCancelable(false);
            mMessageView = findViewById(R.id.tv_dialog_wait_message);
        }

        public Builder setMessage(@StringRes int id) {
            // Resolves the string resource and uses the text overload.
            return setMessage(getText(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            // Passing null hides the message line instead of leaving an empty one.
            mMessageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        @Override
        public BaseDialog create() {
            // Covers builders that never called setMessage.
            if ("".equals(mMessageView.getText().toString()))
                mMessageView.setVisibility(View.GONE);
            return super.create();
        }
    }
}
