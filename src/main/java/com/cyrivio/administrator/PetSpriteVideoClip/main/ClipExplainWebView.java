/*
 * Shows a web page chosen by the extra_data int from the launching Intent: 1 loads the user
 * agreement and 2 loads the privacy policy. Any other value leaves the WebView blank. JavaScript
 * is enabled, and a plain WebViewClient keeps link navigation inside this view.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrivio.administrator.PetSpriteVideoClip.R;

public class ClipExplainWebView extends Activity {

    public int extra_data = 1;//1是用户协议 2是隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vclip_explain_yinsi_webview);
        getActivityData();

        WebView webView = (WebView) findViewById(R.id.web_view);
        //启动JS功能
        webView.getSettings().setJavaScriptEnabled(true);
        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient());
        //加载网页
        switch (extra_data)
        {
            case 1:
                //加载网页
                webView.loadUrl("https://docs.example/app/useragreementindex.html");//用户协议
                break;
            case 2:

                //加载网页
                webView.loadUrl("https://docs.example/app/privacypolicyindex.html");//隐私政策
                break;
            default:
                break;
        }
    }

    /**
     * Returns RESULT_OK with data_return = 10, the same result ClipExplainView returns.
     */
    @Override
    public  void onBackPressed(){
        Intent intent = new Intent();
        intent.putExtra("data_return", 10);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取数据并保存数据
     */
    private void getActivityData(){

        Intent intent = getIntent();//主方法中获取intent对象
        // When the key is absent the default 1 is kept, so the user agreement page loads.
        extra_data = intent.getIntExtra("extra_data",extra_data);
    }
}
