/*
 * Lays out the dialog in code: a title row with a close button, then a PasswordView with its hint
 * hidden. The PasswordView's completion callback forwards the six digits to the DialogClick field.
 * That field is read when the callback fires, so setDialogClick may be called after construction.
 * The window is then made full width and centred, with the keyboard shown.
 */
package com.dradenex.xinglai.view.payDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.PasswordView;

/**
 * Asks for the 6-digit pay password and hands it to the DialogClick once it is complete; the
 * caller dismisses the dialog. "×" closes it without an answer.
 */
public class PayPasswordDialog extends Dialog {
    private DialogClick dialogClick;

    public interface DialogClick {
        void doConfirm(String psw);
    }

    public PayPasswordDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels, truncated; at density 3 this gives 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundResource(R.color.color_ff);
        LinearLayout top = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(17);
        title.setTextColor(context.getResources().getColor(R.color.color_33));
        // Width 0 with weight 1 lets the title fill the row and pushes the close button to the
        // right.
        top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling doConfirm, so the caller gets no password.
                dismiss();
            }
        });
        top.addView(close);
        root.addView(top);
        PasswordView passwordView = new PasswordView(context);
        passwordView.setForgetGone();
        passwordView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // The dialog stays open after confirming; without a DialogClick the password is
                // dropped.
                if (dialogClick != null) dialogClick.doConfirm(password);
            }
        });
        root.addView(passwordView);
        setContentView(root);
        Window window = getWindow();
        // Set after setContentView, so the window's default width gives way to full width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Asks for the keyboard to be shown when the dialog takes focus, so typing can start at
        // once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }
}
