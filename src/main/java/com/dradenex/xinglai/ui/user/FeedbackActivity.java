/*
 * Sends a free-text feedback message through BasePresenter.feedback and closes the screen when the
 * answer has code 160. The input must be non-empty after trimming, and the loading dialog shown
 * before the request is dismissed in both onSuccess and onFail.
 */
package com.dradenex.xinglai.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.TitleButton;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.ac_feedback_title)
    TitleButton titleButton;
    @BindView(R.id.edt_feedback)
    EditText edt_feedback;
    @BindView(R.id.iv_commit)
    TextView iv_commit;
    private BasePresenter presenter;

    @Override
    public void init() {
        presenter = new BasePresenter(this);
        presenter.attachView(this);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        iv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.iv_commit:
                // The trimmed text is what gets sent, so input made only of spaces is rejected by
                // the empty check below.
                String feedBackStr = edt_feedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedBackStr)) {
                    ToastUtils.getInstance(this).showMessage("请输入反馈内容");
                    return;
                }
                showLoadDialog();
                presenter.feedback(feedBackStr);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onSuccess(int responseCode, String result) {
        super.onSuccess(responseCode, result);
        dismissLoadDialog();
        // On success the activity reuses onBackPressed, so it leaves through the same
        // SkipUtils.back path as the back button; other codes leave the screen open.
        if (responseCode == 160) {
            //提交反馈内容成功
            onBackPressed();
        }
    }

    @Override
    public void onFail(int responseCode, String e) {
        super.onFail(responseCode, e);
        dismissLoadDialog();
        // The error string from the presenter is shown unchanged, and the typed text stays in
        // place for another try.
        ToastUtils.getInstance(this).showMessage(e);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_feedback;
    }


}
