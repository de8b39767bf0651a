/*
 * Shows a web page in a WebView. The "from" extra names the page: "login" the service agreement,
 * "help" the help page, "order" the shop's order page, "ad" the page in the "url" extra.
 */
package com.lanlerex.cathouse;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.utils.RequestUrl;

public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String from = getIntent().getStringExtra("from");
        String url;
        String title;
        if ("login".equals(from)) {
            url = RequestUrl.H5_URL_LOGIN_XIEYI;
            title = "服务协议";
        } else if ("help".equals(from)) {
            url = RequestUrl.H5_URL_HELP;
            title = "帮助";
        } else if ("order".equals(from)) {
            url = RequestUrl.H5_URL_SHOP;
            title = "我的订单";
        } else {
            url = getIntent().getStringExtra("url");
            title = "";
        }
        showTopLeftButton(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
