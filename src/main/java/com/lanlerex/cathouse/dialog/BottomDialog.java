/*
 * Shows a full-width dialog anchored to the bottom of the screen, with up to three text rows as
 * choices. Tapping a row passes its position (1, 2 or 3) to the OnDialogClick callback and then
 * closes the dialog. onCreate sets the layout first, then sizes the window, then fills and wires
 * the rows, because the row lookups need the content view to exist. With the four-argument
 * constructor, name3 stays null, so the third row is hidden.
 */
package com.lanlerex.cathouse.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlerex.cathouse.R;

public class BottomDialog extends Dialog {
    private Context mContext;

    private OnDialogClick monDialogClick;
    private String name1;
    private String name2;
    /**
     * Stays null when the constructor without name3 is used, which hides the third row in
     * initview.
     */
    private String name3;

    public BottomDialog(Context context,  String name1, String name2,OnDialogClick monDialogClick) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.monDialogClick = monDialogClick;
        this.name1 =name1;
        this.name2 =name2;

    }
    public BottomDialog(Context context,  String name1, String name2,String name3,OnDialogClick monDialogClick) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.monDialogClick = monDialogClick;
        this.name1 =name1;
        this.name2 =name2;
        this.name3 =name3;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initview, since findViewById returns null for views that are not yet
        // inflated.
        setContentView(R.layout.dialog_bottom_layout);
        initWindowParams();
        initview();
    }

    // 根据屏幕大小初始化窗口
    private void initWindowParams() {
        Window window = getWindow();
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Activity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Takes the display width in pixels at creation time, so a later rotation does not resize
        // the dialog.
        layoutParams.width = display.getWidth();// 宽度与屏幕相同
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialogStyle);
        setCanceledOnTouchOutside(true);// 点击view之外是否取消dialog，默认可取消
    }

    private void initview(){

        final TextView tv1=(TextView)findViewById(R.id.tv_bottom_one);
        final TextView tv2=(TextView)findViewById(R.id.tv_bottom_two);
        final TextView tv3=(TextView)findViewById(R.id.tv_bottom_three);
        tv1.setText(name1);
        tv2.setText(name2);
        tv3.setText(name3);
        // TextUtils.isEmpty is true for both null and "", so either value removes the third row
        // from the layout with GONE rather than leaving an empty gap.
        if(TextUtils.isEmpty(name3)){
            tv3.setVisibility(View.GONE);
        }

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller can act on the choice while the
                // dialog is still showing; a null callback makes this tap throw
                // NullPointerException.
                monDialogClick.dialogClick(1);
                BottomDialog.this.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monDialogClick.dialogClick(2);
                BottomDialog.this.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monDialogClick.dialogClick(3);
                BottomDialog.this.dismiss();
            }
        });


    }



    /**
     * Positions are 1-based and follow the row order: 1 for the top row, 3 for the optional third.
     */
    public interface OnDialogClick {
        void dialogClick(int position);
    }
}
