/*
 * Shows a full-width, centered dialog with an entry field from R.layout.edit_dialog and turns the
 * typed text into an int for the caller. Both buttons hide the soft keyboard and dismiss the
 * dialog. Cancel reports through quxiao, while confirm reports through onclick only when the text
 * parses. The listener is stored by setonclick and must be set before either button is tapped.
 */
package com.bx.food.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;

public class EditshopSumDialog {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        TextView tv_quxiao,tv_queding;
        EditText edit_sum;
        Context context;
        OnClickListener onClickListener;
        public Builder(FragmentActivity activity){
            super(activity);
            this.context=activity;
            setContentView(R.layout.edit_dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.CENTER);
            // MATCH_PARENT stretches the dialog across the window width, unlike Dialog and
            // ExitDialog, which set no width here.
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setCancelable(true);
            tv_quxiao=findViewById(R.id.tv_quxiao);
            tv_queding=findViewById(R.id.tv_queding);
            edit_sum=findViewById(R.id.edit_sum);
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller hears of the cancel before the keyboard is hidden and the dialog
                    // is dismissed.
                    onClickListener.quxiao();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Only asks the input method to hide when it is active, and uses the window
                    // token of the tapped view, which sits in the same dialog window as the entry
                    // field.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    dismiss();
                }
            });
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    // Dismissing before the parse means the dialog closes even when parsing fails
                    // and no callback follows.
                    dismiss();
                    // Empty input, or text that is no int, closes the dialog without calling the
                    // listener; otherwise the text is parsed with Integer.valueOf and passed as sum.
                    if(!edit_sum.getText().toString().equals("")){
                        int sum;
                        try {
                            // Integer.valueOf accepts an optional sign, so "-3" yields -3 and "12"
                            // yields 12. "12 " with a trailing space or "3000000000", which is
                            // beyond int range, both throw and take the return below.
                            sum = Integer.valueOf(edit_sum.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        onClickListener.onclick(sum);
                    }

                }
            });

        }
        public Builder setonclick(OnClickListener onClickListener){
            this.onClickListener=onClickListener;
            return  this;
        }
        /**
         * onclick receives the parsed amount; quxiao is called only from the cancel button.
         */
        public interface OnClickListener{
            void onclick(int sum);
            void quxiao();
        }
    }
}
