/*
 * Base activity that places each subclass layout inside a shared frame, together with a swappable
 * header, a loading bar, empty and error panels, and two progress dialogs. setContentView(int)
 * builds this frame, so setHeadView must be called before it, and the loading, empty, error and
 * image-loading helpers work only after it. Header widgets are looked up on first use and cached
 * in fields. Show methods that find a widget for the first time also attach this activity as its
 * click listener. The final onClick routes each click by view id to a protected hook, and by
 * default the top-left button finishes the activity.
 */
package com.lanlerex.cathouse.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.utils.DialogUtils;
import com.lanlerex.cathouse.utils.ViewUtils;
import com.lanlerex.cathouse.widget.ProgressBarLayout;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read only inside setContentView(int), so a value set through setHeadView after that call has
     * no effect on the header already inflated.
     */
    private int headViewResId = R.layout.layout_header_base;

    private RelativeLayout mRelLayoutBase;
    private FrameLayout mFraLayoutHeadView;
    private FrameLayout mFraLayoutContent;
    /**
     * Assigned only in setContentView(int), like the state views further down; the other
     * setContentView overloads leave them unassigned.
     */
    private ProgressBarLayout mLoadingBar;
    /**
     * Cached progress dialogs, built on the first show or hide and then reused; they differ only
     * in the boolean passed to DialogUtils, true for this one and false for mProgressDialog.
     */
    private Dialog mProgressDialogCancle;
    private Dialog mProgressDialog;

    /**
     * Header views, looked up lazily by id; one stays null when the inflated header lacks that id,
     * and the lookup is then retried on the next call.
     */
    private RelativeLayout relTitleBar;
    private View headBottomLine;
    private TextView moduleTextView;
    private Button topLeftButton;
    private ImageView topRightImg;
    private ImageView topSecondRightImg;
    private TextView topRightText;


    private ImageView imgLoadDing;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private TextView tvEmtyHit;
    private TextView mResetButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Swaps the caller's layout for the base frame and then inflates the caller's layout into
        // the content frame, so subclasses call this as usual and get the header and state panels
        // around their content.
        super.setContentView(R.layout.activity_base);

        mRelLayoutBase = (RelativeLayout) findViewById(R.id.relLayoutBase);
        mFraLayoutContent = (FrameLayout) findViewById(R.id.fraLayoutContent);
        mFraLayoutHeadView = (FrameLayout) findViewById(R.id.fraLayoutHeadView);


        LayoutInflater.from(this).inflate(layoutResID, mFraLayoutContent, true);
        // Uses the default header unless setHeadView ran earlier.
        LayoutInflater.from(this).inflate(headViewResId, mFraLayoutHeadView, true);

        // These lookups run after both inflations, so they search the base frame and both inflated
        // layouts together.
        mLoadingBar = (ProgressBarLayout) findViewById(R.id.load_bar_layout);

        errorLayout= (RelativeLayout) findViewById(R.id.errorLayout);
        emptyLayout= (RelativeLayout) findViewById(R.id.emptyLayout);
        mResetButton = (TextView) findViewById(R.id.reset_button);
        imgLoadDing = (ImageView) findViewById(R.id.imgLoadDing);

        // Only the reset button is wired here; header widgets get this listener when first shown.
        mResetButton.setOnClickListener(this);

        // Binding comes last so that annotated subclass fields can resolve to views in both the
        // content and the header layouts.
        ButterKnife.bind(this);
    }





    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // These overloads skip the base frame, so no header, loading bar or state panel fields are
        // assigned by them.
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache each time any subclass is destroyed.
        Glide.get(this).clearMemory();
    }

    /**
     * Sets the image shown by showImgLoading; needs setContentView(int) first, because imgLoadDing
     * is assigned there.
     */
    protected void initImgLoading(int resId) {
        imgLoadDing.setImageResource(resId);
    }

    protected void showImgLoading() {
        imgLoadDing.setVisibility(View.VISIBLE);
    }

    protected void hideImgLoding() {
        imgLoadDing.setVisibility(View.GONE);
    }


    public void showToast(String msg) {
        // Passes the application context, so the toast holds no reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoadingBar() {
        showLoadingBar(false);
    }

    public void hideLoadingBar() {
        mLoadingBar.hide();
    }

    /**
     * A transparent bar leaves the content underneath visible; otherwise the bar gets the white
     * color resource as its background.
     */
    public void showLoadingBar(boolean isTransparent) {
        mLoadingBar.setBackgroundColor(isTransparent ? Color.TRANSPARENT : getResources().getColor(R.color.white));
        mLoadingBar.show();
    }

    /**
     * Answers from the bar's own visibility, so the result reflects whatever state show() and
     * hide() left it in.
     */
    public boolean isLoadingBarShow() {
        return mLoadingBar.getVisibility() == View.VISIBLE;
    }


    public void showEmptyLayout(String msg){
        emptyLayout.setVisibility(View.VISIBLE);
        // The hint text view is found once and then cached.
        if (tvEmtyHit==null) tvEmtyHit= (TextView) findViewById(R.id.tvEmtyHit);
        tvEmtyHit.setText(msg);
    }
    public void hideEmptyLayout(){
        emptyLayout.setVisibility(View.GONE);
    }

    protected void showErrorLayout(){
        errorLayout.setVisibility(View.VISIBLE);
    }
    protected void hideErrorLayout(){
        errorLayout.setVisibility(View.GONE);
    }
    protected RelativeLayout getErrorLayout(){
        return errorLayout;
    }


    /**
     * Builds the dialog on first use, and the isShowing check keeps repeated calls from showing it
     * twice.
     */
    protected void showLoadingDialogCancle() {
        if (mProgressDialogCancle == null) {
            mProgressDialogCancle = DialogUtils.createProgressDiaolg(this, "加载中...", true);
        }
        if (!mProgressDialogCancle.isShowing()) {
            mProgressDialogCancle.show();
        }
    }
    /**
     * Also builds the dialog when called before any show, so the dismiss check below always has a
     * dialog to test.
     */
    protected void hideLoadingDialogCancle() {
        if (mProgressDialogCancle == null) {
            mProgressDialogCancle = DialogUtils.createProgressDiaolg(this, "加载中...", true);
        }
        if (mProgressDialogCancle.isShowing()) {
            mProgressDialogCancle.dismiss();
        }
    }

    /**
     * Same pattern on a separate dialog built with false, so showing one dialog and hiding the
     * other leaves the first on screen.
     */
    public void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg(this, "加载中...", false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg(this, "加载中...", false);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Must run before setContentView(int), the only place where headViewResId is read.
     */
    protected void setHeadView(int resId) {
        headViewResId = resId;
    }

    /**
     * Acts on the whole header frame, whatever layout was inflated into it.
     */
    protected void showHeadView() {
        mFraLayoutHeadView.setVisibility(View.VISIBLE);
    }

    protected void hideHeadView() {
        mFraLayoutHeadView.setVisibility(View.GONE);
    }

    protected View getHeadView() {
        return mFraLayoutHeadView;
    }

    protected RelativeLayout getlayoutBase() {
        return mRelLayoutBase;
    }

    public View getmFraLayoutContent() {
        return mFraLayoutContent;
    }

    /**
     * resId is a color resource id resolved through getResources(); nothing happens when the
     * header has no relTitleBar view.
     */
    protected void setTitleBarBackgroundColor(int resId) {
        if (relTitleBar==null) relTitleBar= (RelativeLayout) findViewById(R.id.relTitleBar);
        if (relTitleBar != null) {
            relTitleBar.setBackgroundColor(getResources().getColor(resId));
        }
    }
    protected void setModuleTitleColor(int resId) {
        if (moduleTextView==null) moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        if (moduleTextView != null) {
            moduleTextView.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * Unlike the String overload, this only sets the text: it does not make the title visible,
     * bold it or attach the click listener.
     */
    protected void setModuleTitle(int id) {
        if (moduleTextView==null) moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        if (moduleTextView != null) {
            moduleTextView.setText(id);
        }
    }

    /**
     * Besides setting the text, it makes the title visible again after hiddenModuleTitle, applies
     * ViewUtils.setTextBold and registers this activity, so clicks reach onClickTitleText.
     */
    protected void setModuleTitle(String title) {
        if (moduleTextView==null) moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        if (moduleTextView != null) {
            moduleTextView.setVisibility(View.VISIBLE);
            moduleTextView.setText(title);
            ViewUtils.setTextBold(moduleTextView);
            moduleTextView.setOnClickListener(this);
        }
    }
    /**
     * Finds the title view without attaching the click listener; returns null when the header
     * lacks module_title_text_view.
     */
    protected TextView getTitleTv() {
        if (moduleTextView==null) {
            moduleTextView= (TextView) findViewById(R.id.module_title_text_view);
            return moduleTextView;
        }
        return moduleTextView;

    }
    /**
     * Clears the text and puts the drawable on the left, so the title shows only the image;
     * passing 0 leaves no drawable.
     */
    protected void setModuleTitleImg(int resId) {
        if (moduleTextView==null) moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        if (moduleTextView != null) {
            moduleTextView.setVisibility(View.VISIBLE);
            moduleTextView.setText("");
            moduleTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    protected void hiddenModuleTitle() {
        if (moduleTextView==null) moduleTextView = (TextView) findViewById(R.id.module_title_text_view);
        if (moduleTextView != null) {
            moduleTextView.setVisibility(View.GONE);
        }
    }

    protected void hiddenBottomLine() {
        if (headBottomLine==null) headBottomLine=findViewById(R.id.headBottomLine);
        if (headBottomLine != null) {
            headBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * GONE frees the button's space, while hiddenTopRightImg and hiddenTopSecondRightImg use
     * INVISIBLE and keep theirs.
     */
    protected void hiddenTopLeftButton() {
        if (topLeftButton==null) topLeftButton = (Button) findViewById(R.id.top_left_button);
        if (topLeftButton != null) {
            topLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Example: showTopLeftButton() gives an empty label with the back icon,
     * showTopLeftButton("Back") puts that label beside the icon, and showTopLeftText("Cancel")
     * passes 0, so only the text shows.
     */
    protected void showTopLeftButton() {
        showTopLeftButton("", R.mipmap.back);
    }

    protected void showTopLeftButton(String title) {
        showTopLeftButton(title, R.mipmap.back);
    }

    protected void showTopLeftText(String text) {
        showTopLeftButton(text, 0);
    }

    /**
     * The listener is attached only on the call that first finds the view; if hiddenTopRightImg
     * cached it earlier, no listener is attached here and clicks never reach onClickTopright.
     */
    protected void showTopRightImg(int resId) {
        if (topRightImg==null) {
            topRightImg = (ImageView) findViewById(R.id.top_right_img);
            if (topRightImg != null) topRightImg.setOnClickListener(this);
        }
        if (topRightImg != null) {
            topRightImg.setVisibility(View.VISIBLE);
            topRightImg.setImageResource(resId);
        }
    }

    protected void showTopRightText(String title) {
        if (topRightText==null) {
            topRightText = (TextView) findViewById(R.id.top_right_text);
            if (topRightText != null) topRightText.setOnClickListener(this);
        }
        if (topRightText != null) {
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setText(title);
        }
    }
    /**
     * color is a color resource id.
     */
    protected void  showTopRightText(String title, int color){
        // Runs the one-argument version first so the view is found and shown before its color is
        // set; the color step is skipped when the header lacks the view.
        showTopRightText(title);
        if (topRightText != null) topRightText.setTextColor(getResources().getColor(color));
    }


    /**
     * Finds the view without attaching the listener, so a view first fetched here never forwards
     * clicks to onClickTopRightText.
     */
    protected   TextView getRightTv(){
        if (topRightText==null) {
            topRightText= (TextView) findViewById(R.id.top_right_text);
            return topRightText;
        }
        return topRightText;
    }

    protected void showTopLeftButton(String title, int resId) {
        if (topLeftButton==null) {
            topLeftButton= (Button)findViewById(R.id.top_left_button);
            if (topLeftButton != null) topLeftButton.setOnClickListener(this);
        }
        if (topLeftButton != null) {
            topLeftButton.setVisibility(View.VISIBLE);
            // A null or empty title becomes "", so the previous label is always replaced.
            String titleString = TextUtils.isEmpty(title) ? "" : title;
            topLeftButton.setText(titleString);
            // resId 0 means no left drawable, which is how showTopLeftText drops the back icon.
            topLeftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * Returns the button without registering the listener; if this runs before any
     * showTopLeftButton call, later show calls find it cached and the default finish on click is
     * never wired.
     */
    public  Button getTopLeftButton(){
        if (topLeftButton==null) topLeftButton= (Button)findViewById(R.id.top_left_button);
        return  topLeftButton;
    }



    protected void showTopSecondRightImg(int resId) {
        if (topSecondRightImg==null) {
            topSecondRightImg = (ImageView) findViewById(R.id.top_second_right_img);
            if (topSecondRightImg != null) topSecondRightImg.setOnClickListener(this);
        }
        if (topSecondRightImg != null) {
            topSecondRightImg.setVisibility(View.VISIBLE);
            topSecondRightImg.setImageResource(resId);
        }
    }

    /**
     * INVISIBLE hides the image but keeps its space, so neighbouring header views do not shift.
     */
    protected void hiddenTopSecondRightImg() {
        if (topSecondRightImg==null) topSecondRightImg = (ImageView) findViewById(R.id.top_second_right_img);
        if (topSecondRightImg != null) {
            topSecondRightImg.setVisibility(View.INVISIBLE);
        }
    }

    protected void hiddenTopRightImg() {
        if (topRightImg==null) topRightImg = (ImageView) findViewById(R.id.top_right_img);
        if (topRightImg != null) {
            topRightImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looked up again on each call rather than cached.
     */
    protected void showTopDownImg() {
        ImageView topDownImg = (ImageView) findViewById(R.id.down_iv);
        topDownImg.setVisibility(View.VISIBLE);
    }

    protected void hideTopDownImg() {
        ImageView topDownImg = (ImageView) findViewById(R.id.down_iv);
        topDownImg.setVisibility(View.GONE);
    }

    /**
     * Final, so subclasses react through the hook methods below instead of replacing the dispatch;
     * clicks on ids without a case are ignored.
     */
    @Override
    final public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_button:
                onClickedTopLeftButtton(v);
                break;
            case R.id.top_second_right_img:
                onClickedtopSecondRightButton(v);
                break;
            case R.id.top_right_img:
                onClickTopright(v);
                break;
            case R.id.top_right_text:
                onClickTopRightText(v);
                break;
            case R.id.reset_button:
                onClickedResetButton(v);
                break;
            case R.id.module_title_text_view://标题
                onClickTitleText(v);
                break;

        }
    }


    /**
     * Default for the top-left button; an override replaces the finish unless it calls super.
     */
    protected void onClickedTopLeftButtton(View v) {
        finish();
    }

    /**
     * Empty hooks; each one fires only for a view that got this activity as its click listener
     * through the show methods above.
     */
    protected void onClickTitleText(View v) {
    }

    protected void onClickTopright(View v) {
    }

    protected void onClickTopRightText(View v) {
    }

    protected void onClickedtopSecondRightButton(View v) {
    }

    /**
     * Fired by the reset button that setContentView(int) wires.
     */
    protected void onClickedResetButton(View v) {
    }

}
