/*
 * Shows a web page in a full-screen web view under a custom header. The intent's "url" is loaded,
 * its "name" becomes the title, and the close icon finishes the activity. The web view follows the
 * activity's lifecycle: it resumes and pauses with it and is destroyed before it.
 */
package com.welravia.global.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.test_webview_demo.ProgressWebView;
import com.welravia.global.video.R;
import com.welravia.global.video.utils.UIUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.welmerio.mvpframework.view.BaseMvpView;
import com.tencent.smtt.sdk.CookieSyncManager;

@CreatePresenter(BaseMvpPresenter.class)
public class BrowserNormalActivity extends AbstractMvpAppCompatActivity<BaseMvpView,BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    private ProgressWebView mWebView;
    private TextView nameTv;
    private ImageView closeIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_browser_normal);
        // Makes the status bar fully transparent with dark icons.
        ImmersionBar.with(this).statusBarAlpha(0.0f).statusBarDarkFont(true).init();
        UIUtils.setStatusTextColor(this,true);
        mWebView = findViewById(R.id.normal_webview);
        closeIV=findViewById(R.id.browser_close);
        nameTv=findViewById(R.id.browser_name);
        // Both keys come from the intent extras; a missing key gives a null url and a null title.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        String name = bundle.getString("name");
        nameTv.setText(name);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stops the web view from offering to save form passwords.
        mWebView.getSettings().setSavePassword(false);
        mWebView.loadUrl(url);
        // createInstance has to run before getInstance; sync then pushes cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // JavaScript is enabled here, after onCreate has already started the load, and again on
        // every return to the screen.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
	public void onPause() {
		super.onPause();
        mWebView.onPause();
		mWebView.getSettings().setLightTouchEnabled(false);
	}

	@Override
	public void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity is still intact.
        if(mWebView != null){
            mWebView.destroy();
        }
		super.onDestroy();
	}
}
