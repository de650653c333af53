/*
 * Lets the user write a comment on a story, or a reply when a reply hint is supplied, and post it.
 * Submitting checks the text, then posts straight away when a user name is known, or otherwise
 * logs in or offers QQ or Sina registration. The outcomes arrive as MessageCenter messages in
 * handleMessage. A successful registration (551) or login (554) posts the comment, and a post
 * result (522) either finishes with RESULT_OK or restores the submit button. The handler is
 * registered in initData and removed in onDestroy, so results only reach a live screen.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.WeiboManager;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;

/**
 * 评论相关逻辑
 */

@SuppressLint("HandlerLeak")
public class WriteCommentActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener {

    /**
     * Calls back into this activity's handleMessage; it is added to MessageCenter in initData and
     * removed in onDestroy.
     */
    private Handler handler = new Handler(this);
    /**
     * Shows the remaining allowance, starting at 200 minus the text's GBK width.
     */
    TextView commentCountView;
    private EditText commentEditText;
    private Button submitButton;
    /**
     * Original label captured in initViews, put back when a post fails.
     */
    private CharSequence submitButtonText;
    /**
     * Id of the comment being replied to, from the commentreply extra (0 if absent). It is used
     * only when replyHint is non-null; otherwise -1 is sent.
     */
    private int replyId;
    private String replyHint;
    /**
     * Story the comment belongs to, from the storyStoryId extra, defaulting to 0.
     */
    private int storyId = 0;

    /**
     * Name-entry dialog, built on first use and then reused. dialogTextView is its hint line,
     * which handleMessage rewrites after a 21501 failure.
     */
    private Dialog dialog = null;
    private TextView dialogTextView = null;

    // 供对话框中的监听器校验输入内容
    static boolean isValidInput(WriteCommentActivity activity, EditText input) {
        // Static bridge to the private validateInput, with the same result and toasts.
        return activity.validateInput(input);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_comment);
        // initViews must run before initData, because initData focuses the edit field and sets its
        // hint, and that field is looked up in initViews.
        initViews();
        initData();
    }

    private void initViews() {
        commentEditText = (EditText) this.findViewById(R.id.comment_edit);
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        submitButtonText = submitButton.getText();
        commentCountView = (TextView) this
                .findViewById(R.id.comment_word_counter);

        commentEditText.addTextChangedListener(new WriteCommentTextWatcher(this));

        // Example: an empty field has width 0, so the counter starts at 200.
        int len = StringUtil.getGbkWidth(commentEditText.getText().toString());
        commentCountView.setText(String.valueOf(200 - len));
    }

    private void initData() {
        MessageCenter.getInstance().addHandler(handler);
        PlayerControl.setAutoPlay(true);

        Intent intent = getIntent();
        // Extras: the reply target id, the reply hint (absent for a fresh comment) and the story
        // id.
        replyId = intent.getIntExtra("commentreply", 0);
        replyHint = intent.getStringExtra("commentreplyhint");
        storyId = intent.getIntExtra("storyStoryId", 0);

        commentEditText.requestFocus();
        if (replyHint != null) {
            // The hint becomes the reply prefix followed by replyHint, for example 回复:abc.
            commentEditText.setHint("回复:" + replyHint);
        }

    }

    private void showShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.share_way, null);

        // The QQ icon gets WriteCommentCancelListener and the Sina icon
        // WriteCommentDismissListener, each given this activity and the dialog.
        if (view != null) {
            Dialog dialog = AlertHelper.showDialog(this, view);

            ((ImageView) view.findViewById(R.id.iv_qq))
                    .setOnClickListener(new WriteCommentCancelListener(this, dialog));

            ((ImageView) view.findViewById(R.id.iv_sina))
                    .setOnClickListener(new WriteCommentDismissListener(this, dialog));
        }
    }

    /**
     * 输入注册用的用户名
     */
    private void showCaptchaDialog(String whichTag) {
        // Only the first call builds the dialog. Later calls, such as after a 21501 failure, reuse
        // it, and the send listener keeps the whichTag from that first call.
        if (dialog == null) {
            View view = getLayoutInflater().inflate(
                    R.layout.send_message_dialog, null);
            dialog = AlertHelper.showDialogNotCancelable(this, view);
            dialogTextView = (TextView) view
                    .findViewById(R.id.send_message_dialog_hint);
            EditText editText = (EditText) view
                    .findViewById(R.id.edit_send_message_content);
            ImageView checkButton = (ImageView) view
                    .findViewById(R.id.btn_submit_user_info);
            // The submit icon hands the typed name and the platform tag to the send listener, and
            // the watcher follows the field's length.
            checkButton.setOnClickListener(new WriteCommentSendListener(this, editText, whichTag));

            editText.addTextChangedListener(new WriteCommentLengthWatcher(this, editText));
        }
    }

    /**
     * Registers with the QQ token, the QQ user id as openid, the stored gender and the chosen name
     * under platform tag "QQ", the same string handleMessage checks after a 551 result.
     */
    final void registerQQ(String name) {
        Logger.logInfo("BWCore", "registerUser registerQQ" + name);
        String skey = QqPreferences.getAccessToken();
        String openid = QqPreferences.getUserId();
        String qq = "QQ";
        String userName = name;
        int gender = QqPreferences.getSex();

        TaskLauncher.registerUser(skey, openid, qq, userName, gender);
    }

    /**
     * Sina counterpart: the numeric Sina uid is turned into a string for openid, and the platform
     * tag is "SINA".
     */
    final void registerSina(String name) {
        Logger.logInfo("BWCore", "registerUser registerQQ ss" + name);
        String skey = SinaUserPrefs.getAccessToken();
        String openid = String.valueOf(SinaUserPrefs.getUid());
        String sina = "SINA";
        String userName = name;
        int gender = SinaUserPrefs.getSex();

        TaskLauncher.registerUser(skey, openid, sina, userName, gender);
    }

    /**
     * Null input fails without a toast. A blank name shows the empty-content toast, and a GBK
     * width above 16 shows the limit toast with 16. For example, width 16 passes and 17 fails.
     */
    private boolean validateInput(EditText input) {
        boolean isValidate = false;
        if (input != null) {
            String content = input.getText().toString();
            if (StringUtil.isBlank(content)) {
                ToastUtil.showToastRes(this, R.string.send_message_content_empty);
            } else if (StringUtil.getGbkWidth(content.toString()) > 16) {
                ToastUtil.showToast(this, getString(
                        R.string.send_message_content_limit, 16));
            } else {
                isValidate = true;
            }
        }

        return isValidate;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // In every handled code, arg1 0 means success.
        switch (msg.what) {
            case 522:
                // On success the starting intent is returned with RESULT_OK and the screen closes.
                // On failure the label is restored and the button is re-enabled.
                if (msg.arg1 == 0) {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                } else {
                    submitButton.setText(submitButtonText);
                    submitButton.setEnabled(true);
                }
                break;
            case 551:
                if (msg.arg1 == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // The platform tag is stored only for "QQ" or "SINA". If
                    // UserPrefs.getUserModify() is 1, that platform's face picture URL is uploaded
                    // as well.
                    if (msg.obj instanceof String) {
                        String result = (String) msg.obj;
                        if (result.equals("QQ")) {
                            AppPrefs.setRegisterPlatform(result);
                            if (UserPrefs.getUserModify() == 1) {
                                TaskLauncher.uploadImageFromUrl(QqPreferences
                                        .getFaceUrl());
                            }
                        } else if (result.equals("SINA")) {
                            AppPrefs.setRegisterPlatform(result);
                            if (UserPrefs.getUserModify() == 1) {
                                TaskLauncher.uploadImageFromUrl(SinaUserPrefs
                                        .getFaceUrl());
                            }
                        }

                    }

                    // After registration the comment posts at once under UserPrefs' name, replying
                    // to replyId only when a reply hint exists.
                    if (replyHint != null) {
                        TaskLauncher.postComment(storyId, UserPrefs.getUserName(),
                                commentEditText.getText().toString(), null,
                                replyId);
                    } else {
                        TaskLauncher.postComment(storyId, UserPrefs.getUserName(),
                                commentEditText.getText().toString(), null, -1);
                    }
                } else {
                    // arg2 21501 switches the dialog hint to the nick-registered string and calls
                    // showCaptchaDialog again, which reuses the dialog that is already built.
                    if (msg.arg2 == 21501) {
                        if (dialogTextView != null) {
                            dialogTextView
                                    .setText(R.string.send_message_nick_registered);
                        }

                        if (msg.obj instanceof String) {
                            showCaptchaDialog((String) msg.obj);
                        }

                    } else {
                        // Any other failure closes the dialog and shows the login-failure toast.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToastRes(this, R.string.login_fail);
                    }
                }
                break;
            case 554:
                // A successful 554 posts the comment the same way as after registration; a failed
                // one does nothing.
                if (msg.arg1 == 0) {
                    if (replyHint != null) {
                        TaskLauncher.postComment(storyId, UserPrefs.getUserName(),
                                commentEditText.getText().toString(), null,
                                replyId);
                    } else {
                        TaskLauncher.postComment(storyId, UserPrefs.getUserName(),
                                commentEditText.getText().toString(), null, -1);
                    }

                }
            default:
                break;
        }

        // Every message is reported as handled, including codes not listed above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the handler stops MessageCenter from delivering results to a destroyed
        // activity.
        MessageCenter.getInstance().removeHandler(handler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen; false is returned for every key.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel: {
                finish();
                return;
            }
            case R.id.btn_submit: {
                // The statistics events fire before validation, so they are sent on every tap,
                // valid or not.
                StatisticsUtil.endEvent(this, "comments_write_comment");
                BaiduBridge.startSdkWithUrl(this, "comments_write_comment");

                String text = commentEditText.getText().toString();
                // Example: text of width 201 gets the 200 limit toast, while width 200 goes on to
                // submitComment.
                if (StringUtil.isBlank(text)) {
                    ToastUtil.showToastRes(this, R.string.send_message_content_empty);
                } else if (StringUtil.getGbkWidth(text.toString()) > 200) {
                    ToastUtil.showToast(this, getString(
                            R.string.send_message_content_limit, 200));
                } else {
                    submitComment();
                }
                break;
            }

            default:
                break;
        }
    }

    private void submitComment() {
        String text = commentEditText.getText().toString();

        // Without a started login only ensureLoggedIn runs, and the button stays enabled.
        if (!UserPrefs.isLoginStarted()) {
            ensureLoggedIn();
            return;
        }

        // The button is disabled before sending. A failed post result (522) re-enables it; the
        // ensureLoggedIn path further down leaves it disabled.
        submitButton.setText(R.string.btn_waiting_submit);
        submitButton.setEnabled(false);
        String userName = UserPrefs.getUserName();
        // Falls back to the name stored in AppPrefs when UserPrefs has none.
        if (StringUtil.isBlank(userName)) {
            userName = AppPrefs.getUserName();
        }

        if (!StringUtil.isBlank(userName)) {
            if (replyHint != null) {
                Logger.logInfo("BWCore", "writeComment==>mReplayReplayId:" + replyId);
                TaskLauncher.postComment(storyId, userName, text, null, replyId);
            } else {
                Logger.logInfo("BWCore", "writeComment==>content:" + text);
                TaskLauncher.postComment(storyId, userName, text, null, -1);
            }
        } else {
            // No name in either store: the login path runs instead of a post.
            ensureLoggedIn();
        }
    }

    private void ensureLoggedIn() {

        String platform = AppPrefs.getRegisterPlatform();
        int userId = AppPrefs.getUserId();
        String userName = AppPrefs.getUserName();
        String password = AppPrefs.getPassword();

        // With no stored user id (0) or no platform, the share dialog offers the QQ and Sina
        // icons. With a stored account and no login started, it logs in with the stored id, name
        // and password. If a login has already started, nothing happens.
        if (userId == 0 || StringUtil.isBlank(platform)) {
            showShareDialog();
        } else if (!UserPrefs.isLoginStarted()) {
            TaskLauncher.login(String.valueOf(userId), userName, password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to both the QQ and Weibo managers.
        QqAuthManager.getInstance().onActivityResult(requestCode, resultCode,
                data);
        WeiboManager.getInstance().onActivityResult(requestCode, resultCode,
                data);

    }
}
