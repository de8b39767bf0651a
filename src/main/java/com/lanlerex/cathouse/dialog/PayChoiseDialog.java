/*
 * Shows the pay-choice layout in a full-width dialog anchored to the bottom of the screen.
 * onCreate sets the content view, then sizes and positions the window, then wires the close icon.
 * The close icon and a touch outside the dialog both dismiss it.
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

import com.lanlerex.cathouse.R;

public class PayChoiseDialog extends Dialog {
    private Context mContext;

    private OnDialogClick monDialogClick;

    public PayChoiseDialog(Context context,OnDialogClick monDialogClick) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.monDialogClick = monDialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_choise);
        initWindowParams();
        initview();
    }

    // 根据屏幕大小初始化窗口
    private void initWindowParams() {
        Window window = getWindow();
        // The system service is fetched through the stored context; the width read from its
        // default display is in pixels.
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Activity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = display.getWidth();// 宽度与屏幕相同
        window.setGravity(Gravity.BOTTOM);
        // Writing the changed attributes back is what makes the window apply the new width.
        window.setAttributes(layoutParams);
        // Uses the dialogStyle style for the window's enter and exit animations.
        window.setWindowAnimations(R.style.dialogStyle);
        setCanceledOnTouchOutside(true);// 点击view之外是否取消dialog，默认可取消
    }

    private void initview(){
        // The close icon only dismisses the dialog and does not report anything to the callback.
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayChoiseDialog.this.dismiss();
            }
        });
    }


    public interface OnDialogClick {
        void dialogClick(int position);
    }
}
