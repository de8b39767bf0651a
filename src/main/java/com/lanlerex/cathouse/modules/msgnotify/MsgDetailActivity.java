/*
 * Shows one notice using the title, time and content strings passed in the intent. The content is
 * parsed as HTML, and any images in it are fetched by URLImageParser, which draws them into the
 * content TextView.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.utils.URLImageParser;

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // BaseActivity.setContentView has already filled the three @BindView fields; this binds
        // them a second time.
        ButterKnife.bind(this);
        showTopLeftButton("消息通知");

        titleTv.setText(getIntent().getStringExtra("title"));
        timeTv.setText(getIntent().getStringExtra("time"));

        String content = getIntent().getStringExtra("content");
        // Sets up the image loader with its default configuration before the parser is created, so
        // the parser can fetch images through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        URLImageParser imageParser = new URLImageParser(contentTv);
        // Passes the parser as the image getter for img tags and null as the tag handler, so
        // unknown tags get the default handling.
        contentTv.setText(Html.fromHtml(content, imageParser, null));
    }
}
