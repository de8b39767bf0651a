/*
 * Shows a bottom-anchored, full-width payment confirmation filled with the money, month and name
 * strings given to the constructor. The confirm button reports position 1 to the callback and then
 * dismisses the dialog. The close icon and a touch outside the dialog dismiss it without any
 * callback, so a caller learns of confirmation only through dialogClick(1).
 */
package com.lanlerex.cathouse.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlerex.cathouse.R;

public class PayConfirmDialog extends Dialog {
    private Context mContext;
    private OnDialogClick monDialogClick;
    private String money;
    private String month;
    private String name;

    /**
     * The three strings are held until onCreate and shown exactly as passed, with no formatting; a
     * null string leaves its text view empty.
     */
    public PayConfirmDialog(Context mContext,String money,String month,String name,OnDialogClick monDialogClick) {
        super(mContext, R.style.comment_dialog);
        this.mContext = mContext;
        this.monDialogClick = monDialogClick;
        this.money=money;
        this.month=month;
        this.name=name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_confirm);
        initWindowParams();
        initview();
    }

    // 根据屏幕大小初始化窗口
    private void initWindowParams() {
        Window window = getWindow();
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Activity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full display width in pixels, read once when the dialog is created.
        layoutParams.width = display.getWidth();// 宽度与屏幕相同
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialogStyle);
        setCanceledOnTouchOutside(true);// 点击view之外是否取消dialog，默认可取消
    }

    private void initview(){
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayConfirmDialog.this.dismiss();
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 is the only value this dialog ever reports; a null callback makes
                // this tap throw NullPointerException.
                monDialogClick.dialogClick(1);
                PayConfirmDialog.this.dismiss();
            }
        });

        // The text views are filled after the listeners are set, and both steps happen after
        // setContentView has inflated the layout.
        TextView moneyTV=(TextView)findViewById(R.id.money_tv);
        moneyTV.setText(money);
        TextView monthTV=(TextView)findViewById(R.id.month_tv);
        monthTV.setText(month);
        TextView nameTV=(TextView)findViewById(R.id.name_tv);
        nameTV.setText(name);

        findViewById(R.id.pay_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    public interface OnDialogClick {
        void dialogClick(int position);
    }
}
