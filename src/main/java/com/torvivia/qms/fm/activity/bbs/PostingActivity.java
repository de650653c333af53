/*
 * Lets the user write a forum topic with a title, a body and an optional photo, then sends it. The
 * photo comes from the gallery (request 200) or from the camera (request 100, then a crop as
 * request 300), and copyImageToFile stages it under a fixed name in external storage. On submit, a
 * staged image goes to ImageUploadTask with this activity as its callback. onString then starts
 * StringQueryTask with the title, the body, the image path and the current pageNumber, and
 * onResult handles the server's reply. Drafts are saved to BbsDraftHolder in onStop and restored
 * in onResume.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivia.net.json.objects.reply.ItemRef;
import com.torvivia.net.task.ImageUploadTask;
import com.torvivia.net.task.StringCallback;
import com.torvivia.net.task.StringQueryCallback;
import com.torvivia.net.task.StringQueryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.weibo.WeiboManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class PostingActivity extends SlidingActivity implements Handler.Callback,
		View.OnClickListener, StringCallback, StringQueryCallback {

	private TextView submitButton;
	private EditText titleEdit;
	EditText contentEdit;
	private String titleText;
	private String contentText;
	private ImageView cameraButton;
	private ImageView galleryButton;
	private ImageView previewImage;
	/**
	 * The gallery picker writes its cropped image here. onResult deletes the file after a
	 * successful post.
	 */
	private File galleryFile;
	/**
	 * Holds the camera capture. The crop step writes back over this same file before it is copied
	 * to the staging file.
	 */
	private File cameraFile;
	/**
	 * These paths are saved in onSaveInstanceState so the chosen file survives a restart while the
	 * camera or picker is open.
	 */
	private String cameraPath;
	private String galleryPath;
	/**
	 * Points at the staging file, which submitPost checks. onResult deletes it after a successful
	 * post.
	 */
	private File uploadFile;
	/**
	 * This staging name is fixed. copyImageToFile writes it and submitPost checks for it, so a
	 * new screen first deletes one that an earlier, unsent post left.
	 */
	private String imageFileName = "postImg.jpg";
	/**
	 * Created lazily and shared by submitPost and onString. finish and onStop dismiss it.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posting);

		getIntent();
		initViews();
		if (savedInstanceState == null) {
			new File(Environment.getExternalStorageDirectory(), imageFileName).delete();
		}
		// A saved type of 1 restores the gallery file, and any other value restores the camera
		// file. This matches the 1 and 2 written by onSaveInstanceState. Only the File fields come
		// back; the path strings stay null.
		if (savedInstanceState != null
				&& savedInstanceState.getString("fileName") != null) {
			String fileName = savedInstanceState.getString("fileName");
			int type = savedInstanceState.getInt("type");
			Logger.logInfo("BWCore", "savedInstanceState != null");
			if (type == 1) {
				galleryFile = new File(fileName);
			} else {
				cameraFile = new File(fileName);
			}
		}
	}

	/**
	 * Fills the two fields from BbsDraftHolder. onStop writes each holder slot from the same field
	 * this reads it into, so each field gets back its own text. A blank draft leaves the field
	 * unchanged.
	 */
	protected void onResume() {
		super.onResume();
		String draftContent = BbsDraftHolder.getDraftContent();
		if (!StringUtil.isBlank(draftContent)) {
			titleEdit.setText(draftContent);
		}
		String draftTitle = BbsDraftHolder.getDraftTitle();
		if (!StringUtil.isBlank(draftTitle)) {
			contentEdit.setText(draftTitle);
		}
	};

	/**
	 * Clearing both fields first means the onStop that follows finds them blank and stores no
	 * draft.
	 */
	public void finish() {
		titleEdit.setText("");
		contentEdit.setText("");
		dismissDialog(progressDialog);
		super.finish();
	};

	/**
	 * Only non-blank text is saved, so an empty field leaves an older draft in place rather than
	 * clearing it.
	 */
	protected void onStop() {
		super.onStop();
		String draftContent = titleEdit.getText().toString();
		if (!StringUtil.isBlank(draftContent)) {
			BbsDraftHolder.setDraftContent(draftContent);
		}
		String draftTitle = contentEdit.getText().toString();
		if (!StringUtil.isBlank(draftTitle)) {
			BbsDraftHolder.setDraftTitle(draftTitle);
		}
		dismissDialog(progressDialog);
	}

	/**
	 * Shows how many characters the body has left. ContentCounterWatcher writes to it.
	 */
	TextView remainingCountView;

	/**
	 * Attaches width watchers to the title and body. The submit, camera, gallery and close
	 * buttons, and the background mask, all route taps to onClick.
	 */
	private void initViews() {
		remainingCountView = (TextView) findViewById(R.id.remaining_count);
		titleEdit = (EditText) findViewById(R.id.post_org_title);
		titleEdit.addTextChangedListener(new TitleLengthWatcher(this));
		contentEdit = (EditText) findViewById(R.id.post_org_content);
		contentEdit.addTextChangedListener(new ContentCounterWatcher(this));

		submitButton = (TextView) findViewById(R.id.bbs_post_submit);
		submitButton.setOnClickListener(this);
		cameraButton = (ImageView) findViewById(R.id.button_camera);
		cameraButton.setOnClickListener(this);
		galleryButton = (ImageView) findViewById(R.id.button_gallery);
		galleryButton.setOnClickListener(this);
		previewImage = (ImageView) findViewById(R.id.img_post_preview);
		closeButton = (ImageView) findViewById(R.id.button_left);
		closeButton.setOnClickListener(this);
		// A tap on the background mask closes the screen, just like the close button.
		FrameLayout maskLayout = (FrameLayout) findViewById(R.id.post_bkg_layout);
		maskLayout.setOnClickListener(this);
	}

	private ImageView closeButton;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_gallery:
			// The name is built from the thread's time in milliseconds, so each pick gets its own
			// file in the buffer directory.
			galleryFile = new File(FileUtil.bufferDir, "tmp_pic_"
					+ SystemClock.currentThreadTimeMillis() + ".jpg");
			galleryPath = galleryFile.getAbsolutePath();
			// Asks the picker for a square crop scaled to 300 by 300 pixels and saved as JPEG into
			// galleryFile, instead of returning the image as intent data.
			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.setType("image/*");
			galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(galleryFile));
			galleryIntent.putExtra("crop", "true");
			galleryIntent.putExtra("aspectX", 1);
			galleryIntent.putExtra("aspectY", 1);
			galleryIntent.putExtra("outputX", 300);
			galleryIntent.putExtra("outputY", 300);
			galleryIntent.putExtra("scale", true);
			galleryIntent.putExtra("return-data", false);
			galleryIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			galleryIntent.putExtra("noFaceDetection", true);// no face detection
			startActivityForResult(galleryIntent, 200);
			break;
		case R.id.button_camera:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size photo to a file in external storage that is named by
			// date and time.
			cameraFile = new File(Environment.getExternalStorageDirectory(),
					createImageFileName());
			cameraPath = cameraFile.getAbsolutePath();
			// Clearing galleryPath lets onSaveInstanceState store this camera path instead of an
			// older gallery path.
			galleryPath = null;
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			startActivityForResult(cameraIntent, 100);
			break;
		case R.id.bbs_post_submit:
			// When getNetworkType returns -1001, the no-network toast is shown and nothing is
			// sent.
			if (-1001 == NetworkUtil.getNetworkType()) {
				ToastUtil.showToastRes(PostingActivity.this,
						R.string.no_network_message);
				break;
			}
			titleText = titleEdit.getText().toString();
			// An empty title stops the submit with a toast. The body check below works the same
			// way.
			if ("".equals(titleText) || titleText == null) {
				Toast.makeText(PostingActivity.this, "请给话题加个标题",
						android.widget.Toast.LENGTH_SHORT).show();
				break;
			}
			contentText = contentEdit.getText().toString();
			if ("".equals(contentText) || contentText == null) {
				Toast.makeText(PostingActivity.this, "请给话题添加内容",
						android.widget.Toast.LENGTH_SHORT).show();
				break;
			}
			// The minimum counts characters with String.length, not GBK width. A 9-character body
			// is refused and a 10-character body passes.
			if (contentText.length() < 10) {
				Toast.makeText(PostingActivity.this, "话题内容最少10字哦",
						android.widget.Toast.LENGTH_SHORT).show();
				break;
			}
			submitPost();
			break;
		case R.id.post_bkg_layout:
			finish();
			break;
		case R.id.button_left:
			finish();
			break;
		default:
		}

	}

	/**
	 * Only the staging file counts as an attached image. When pageNumber is 4, an image is
	 * required: without one, a toast appears and nothing is sent. On other pages the image is
	 * optional.
	 */
	private void submitPost() {
		uploadFile = new File(Environment.getExternalStorageDirectory(),
				imageFileName);
		if (PlaybackCore.getInstance().pageNumber == 4) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(PostingActivity.this);
				progressDialog
						.setMessage(getResources().getString(R.string.posting));
			}
			if (uploadFile != null && uploadFile.exists()) {
				ThreadPoolUtil.execute(new ImageUploadTask(
						PostingActivity.this, progressDialog, uploadFile, this,
						0));

			} else {
				Toast.makeText(PostingActivity.this, "请给话题加上图片",
						android.widget.Toast.LENGTH_SHORT).show();
			}

		} else {
			if (uploadFile != null && uploadFile.exists()) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(PostingActivity.this);
					progressDialog
							.setMessage(getResources().getString(R.string.posting));
				}
				ThreadPoolUtil.execute(new ImageUploadTask(
						PostingActivity.this, progressDialog, uploadFile, this,
						0));

			} else {
				// With no image, the upload is skipped and the post query starts at once with an
				// empty image path.
				onString("");
			}
		}
	}

	/**
	 * Any result other than RESULT_OK returns early without calling super. The gallery result
	 * (request 200) and the finished crop (request 300) both end in copyImageToFile.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (Activity.RESULT_OK != resultCode) {
			Logger.logInfo("BWCore", "PostingActivity resultCode != RESULT_OK:"
					+ resultCode);
			return;
		}
		if (requestCode == 100) {
			// A camera result goes through the crop screen first. The crop writes over the same
			// file and returns as request 300.
			cropImage(Uri.fromFile(cameraFile));
		} else if (requestCode == 200) {
			Uri uri = Uri.fromFile(galleryFile);
			if (uri != null) {
				copyImageToFile(uri);
			}
		} else if (requestCode == 300) {
			Uri uri = Uri.fromFile(cameraFile);
			if (uri != null) {
				copyImageToFile(uri);
			}
		} else {
			// Any other request code is handed to both the QQ and the Weibo login managers.
			QqAuthManager.getInstance().onActivityResult(requestCode,
					resultCode, data);
			WeiboManager.getInstance().onActivityResult(requestCode,
					resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the preview first, then copies the image in 5120-byte chunks over the staging file in
	 * external storage.
	 */
	private void copyImageToFile(Uri source) {
		if (source != null) {
			BufferedOutputStream bos = null;
			BufferedInputStream bis = null;

			try {
				previewImage.setImageURI(source);
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						Environment.getExternalStorageDirectory(),
						imageFileName)));
				bis = new BufferedInputStream(getContentResolver()
						.openInputStream(source));
				byte[] b = new byte[1024 * 5];
				int len = 0;
				while ((len = bis.read(b)) != -1) {
					bos.write(b, 0, len);
				}
				bos.flush();
			} catch (Exception e) {
				Logger.logInfo("PostingActivity", "sendpic" + source);
				e.printStackTrace();
				// A failed copy leaves no staging file, so submitPost sends no broken image.
				new File(Environment.getExternalStorageDirectory(), imageFileName).delete();
			} finally {
				// Closes the output stream before the input stream. Errors while closing are
				// ignored.
				try {
					if (bos != null)
						bos.close();
					if (bis != null)
						bis.close();
				} catch (IOException io) {
				}
			}
		}
	}

	/**
	 * Because of the else-if, the gallery path is saved when both paths are set. Nothing is saved
	 * when neither is set.
	 */
	public void onSaveInstanceState(Bundle outState) {
		Logger.logInfo("BWCore", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		if (galleryPath != null) {
			outState.putString("fileName", galleryPath);
			outState.putInt("type", 1);
		} else if (cameraPath != null) {
			outState.putString("fileName", cameraPath);
			outState.putInt("type", 2);

		}
	}

	/**
	 * Opens the system crop screen on the given uri and asks for a 300 by 300 square JPEG.
	 * EXTRA_OUTPUT is that same uri, so the crop overwrites its input, and the result returns as
	 * request 300.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 300);
	}

	/**
	 * Builds a name from IMG_ plus the date and the time to the second, ending in .jpg. Two
	 * captures within the same second get the same name.
	 */
	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Uses the title and body read at submit time together with the given image path, and passes
	 * this activity to the task as its callback.
	 */
	@Override
	public void onString(String imgPath) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(PostingActivity.this);
		}
		ThreadPoolUtil.execute(new StringQueryTask(progressDialog, this,
				titleText, contentText, imgPath,
				PlaybackCore.getInstance().pageNumber));
	}

	/**
	 * The post counts as sent only when the header's errorCode is 0. A null result, a null header
	 * or a non-zero code shows the failure toast and leaves the screen and files in place for
	 * another try.
	 */
	@Override
	public void onResult(ItemRef result) {
		if (result != null && result.header != null) {
			if (result.header.errorCode == 0) {
				if (cameraFile != null) {
					FileUtil.deleteFile(cameraFile);
				}
				if (galleryFile != null) {
					FileUtil.deleteFile(galleryFile);
				}
				if (uploadFile != null) {
					FileUtil.deleteFile(uploadFile);
				}

				StatisticsUtil.endEvent(this, "forum_new_item_success");
				BaiduBridge.startSdkWithUrl(this, "forum_new_item_success");
				Toast.makeText(PostingActivity.this, "话题发表成功", Toast.LENGTH_SHORT)
						.show();
				// The drafts are emptied here because onStop writes only non-blank text, so it
				// would never clear an old draft.
				BbsDraftHolder.setDraftTitle("");
				BbsDraftHolder.setDraftContent("");
				Intent intent = new Intent();
				BbsSession.getInstance().setInfo(result.item);
				// Returns result code 1023 and puts the new item into BbsSession before closing.
				setResult(1023, intent);
				finish();
			} else {
				Toast.makeText(PostingActivity.this, "发表话题失败，请稍后在试",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(PostingActivity.this, "发表话题失败，请稍后在试",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onDestroy() {
		Logger.logInfo("BWCore", "PostingActivity onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {

		return false;
	}

	/**
	 * Cancels and then dismisses the dialog only if it is showing. A null or hidden dialog is left
	 * alone.
	 */
	private void dismissDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

}
