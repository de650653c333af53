/*
 * Lets the user edit the avatar, nickname, region and gender in the UserInfo taken from the
 * launching intent. Tapping a row opens one chooser and closes the others: a photo panel, a
 * nickname InputDialog, a region panel with province and city wheels, or a gender panel. Region
 * and gender changes edit the shared userInfo and send it whole. A nickname goes out from
 * onConfirm and returns through onNameModified. An avatar goes through camera capture, crop, copy
 * and upload, or through gallery pick, copy and upload; onActivityResult routes each step by
 * request code and onString loads the result. The temporary image paths survive recreation through
 * the saved state and are deleted in onDestroy.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.task.ImageUploadTask;
import com.torvivia.net.task.StringCallback;
import com.torvivia.net.task.UserInfoModifyCallback;
import com.torvivia.net.task.UserInfoModifyTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.InputDialog;
import com.torvivia.qms.fm.view.OnConfirmListener;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.view.wheel.CityData;
import com.torvivia.qms.fm.view.wheel.OnWheelScrollListener;
import com.torvivia.qms.fm.view.wheel.WheelView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the user's avatar, nickname, region and gender. Region and gender changes are shown at
 * once and sent as a whole UserInfo through UserInfoModifyTask. The nickname is shown only after
 * onNameModified, and the avatar only after the upload reports back through onString.
 */
public class EditUserInforActivity extends SlidingActivity implements View.OnClickListener, StringCallback, UserInfoModifyCallback, OnConfirmListener {
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView regionView;
	private TextView genderView;
	private LinearLayout regionPanel;
	private LinearLayout genderPanel;
	private LinearLayout photoPanel;

	/**
	 * Rows of the photo panel: pick from the gallery, take a photo, or close the panel.
	 */
	private TextView galleryView, cameraView, cancelPhotoView; 
	private Button regionCancelButton, regionConfirmButton;
	private TextView maleView, femaleView, cancelGenderView;
	/**
	 * A new dialog is built on each nickname tap, and onConfirm reads its text from the latest
	 * one.
	 */
	private InputDialog nicknameDialog;
	private Activity context;
	/**
	 * Read from the intent extra "modify_user_infor". The region and gender handlers change its
	 * fields in place and then send the whole object.
	 */
	private UserInfo userInfo;
	/**
	 * Province wheel; its current index selects both provinces[p] and the row cities[p] used with
	 * the city wheel.
	 */
	private com.torvivia.qms.fm.view.wheel.WheelView provinceWheel;
	private TypefaceWheelAdapter provinceAdapter;
	com.torvivia.qms.fm.view.wheel.WheelView cityWheel;
	TypefaceWheelAdapter cityAdapter;

	/**
	 * Camera output, and also the crop output, because cropPhoto writes back over its input. It is
	 * saved as type 1 across recreation.
	 */
	private File photoFile;
	/**
	 * Gallery output; when set, it is saved under its own key as well as the shared one.
	 */
	private File galleryFile;
	/**
	 * Fixed-name copy that is uploaded; onDestroy deletes it along with the other two files.
	 */
	private File croppedFile;
	/**
	 * Handed to the province wheel in initViews.
	 */
	OnWheelScrollListener wheelListener = new CityWheelScrollListener(this);
	/**
	 * Built on the first upload and reused after that; onString closes it.
	 */
	private ProgressDialog progressDialog;

	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_infor);

		// Restores the temporary paths so onActivityResult can still find the image if the
		// activity was recreated while the camera or gallery was open. galleryName is read first.
		// A type-2 fileName then sets galleryFile to the same path again, and type 1 sets
		// photoFile.
		if (savedInstanceState != null) {
			String path = savedInstanceState.getString("fileName");
			int type = savedInstanceState.getInt("type");
			Logger.logInfo("BWCore", "savedInstanceState != null");
			String galleryPath = savedInstanceState.getString("galleryName");
			if (galleryPath != null) {
				galleryFile = new File(galleryPath);
			}
			if (path != null) {
				if(type == 1) {
					photoFile = new File(path);
				} else {
					galleryFile = new File(path);
				}
			}
		}
		
		// Must be set before showUserInfo, because loadAvatar reads a dimension through it, and
		// before any nickname tap builds a dialog with it.
		context = this;
		userInfo = (UserInfo) this.getIntent().getExtras().getSerializable("modify_user_infor");
		// The views must exist before showUserInfo fills them.
		initViews();

		showUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logInfo("BWCore", "EditUserInforActivity" + " onResume ");
	}

	private void showUserInfo() {
		Logger.logInfo(
				"com.torvivia.qms.fm",
				"EditUserInforActivity" + "==="
						+ "showUserInfor" + "====");

		// Nothing is filled unless a nickname is present. The region shows as "province,city".
		// Gender 1 shows the female label and any other value shows the male one, to match the 1
		// and 2 that onClick stores.
		if ( (userInfo != null) && (!TextUtils.isEmpty(userInfo.nickname)) ) {
			nicknameView.setText(userInfo.nickname);
			regionView.setText(userInfo.province + "," + userInfo.city);
			if (userInfo.gender == 1) {
				genderView.setText("女");
			} else {
				genderView.setText("男");
			}	
			
			loadAvatar(userInfo.avatarUrl);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri picData = null;
		// A cancelled or failed capture, pick or crop returns here without calling super.
		if (resultCode != RESULT_OK) {
			Logger.logInfo("BWCore", "resultCode != RESULT_OK:" + resultCode);
			return;
		} 
		
		Logger.logInfo("BWCore", "requestCode " + requestCode);
		// In the camera flow, 65529 after capture starts the crop, and the crop replies as 65528,
		// which reads the same photoFile. The gallery request already asks for a crop, so 65530
		// goes straight to the copy and upload.
		if (requestCode == 65529) {
			// photo taken by the camera
			picData = Uri.fromFile(photoFile);
			if (picData != null) cropPhoto(picData);
		} else if (requestCode == 65530) {
			// picture picked from the gallery
			picData = Uri.fromFile(galleryFile);
			if (picData != null) saveAvatarFile(picData);
		} else if (requestCode == 65528) {
			// camera photo cropped
			picData = Uri.fromFile(photoFile);
			if (picData != null) saveAvatarFile(picData);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		Logger.logInfo(
				"com.torvivia.qms.fm",
				"EditUserInforActivity" + "==="
						+ "initView" + "====");

		LinearLayout avatarLayout = (LinearLayout) this.findViewById(R.id.play_list_panel_avt);
		avatarLayout.setOnClickListener(this);

		TableRow panel = (TableRow) findViewById(R.id.edit_nickname);
		panel.setOnClickListener(this);

		panel = (TableRow) findViewById(R.id.edit_region);
		panel.setOnClickListener(this);

		panel = (TableRow) findViewById(R.id.edit_gender);
		panel.setOnClickListener(this);
		
		FrameLayout cancel = (FrameLayout) findViewById(R.id.edit_cancel_root);
		cancel.setOnClickListener(this);

		View cancelView = findViewById(R.id.edit_cancel);
		if (cancelView != null) {
			cancelView.setOnClickListener(this);
		}

		provinceWheel = (com.torvivia.qms.fm.view.wheel.WheelView)findViewById(R.id.edit_region_province);
		cityWheel = (com.torvivia.qms.fm.view.wheel.WheelView)findViewById(R.id.edit_region_city);

		// Both wheels start on province 0. The city wheel starts at the middle of that province's
		// list; for example, 11 cities gives 11 / 2 = 5.
		provinceAdapter = new TypefaceWheelAdapter(this, this, CityData.provinces, 0);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setCurrentItem(0);
		provinceWheel.a(wheelListener);

		cityAdapter = new TypefaceWheelAdapter(this, this, CityData.cities[0], 0);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(CityData.cities[0].length / 2);

		nicknameView = (TextView) findViewById(R.id.user_nickname);
		regionView = (TextView) findViewById(R.id.user_region);

		regionPanel = (LinearLayout) findViewById(R.id.region_panel);
		regionCancelButton = (Button) findViewById(R.id.region_cancel);
		regionCancelButton.setOnClickListener(this);
		regionConfirmButton = (Button) findViewById(R.id.region_confirm);
		regionConfirmButton.setOnClickListener(this);

		genderPanel = (LinearLayout) findViewById(R.id.gender_panel);
		maleView = (TextView) findViewById(R.id.male);
		maleView.setOnClickListener(this);
		femaleView = (TextView) findViewById(R.id.female);
		femaleView.setOnClickListener(this);
		cancelGenderView = (TextView) findViewById(R.id.gender_cancel);
		cancelGenderView.setOnClickListener(this);

		genderView = (TextView) findViewById(R.id.user_gender);
		
		photoPanel = (LinearLayout) findViewById(R.id.photo_panel);
		galleryView = (TextView) findViewById(R.id.user_photo);
		cameraView = (TextView) findViewById(R.id.take_photo);
		cancelPhotoView = (TextView) findViewById(R.id.cancel_photo);
		galleryView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		cancelPhotoView.setOnClickListener(this);
		
		avatarView = (ImageView) findViewById(R.id.user_avt);
	}

	@Override
	public void onClick(View view) {
		// Each branch that opens a chooser first hides the other three, so opening one closes
		// whichever was open.
		switch (view.getId()) {
		case R.id.edit_cancel:
		case R.id.edit_cancel_root:
			finish();
			break;

		case R.id.play_list_panel_avt:
			dismissNameDialog();
			hideRegionPanel();
			hideGenderPanel();
			photoPanel.setVisibility(View.VISIBLE);
			break;

		case R.id.edit_nickname:
			hidePhotoPanel();
			hideRegionPanel();
			hideGenderPanel();
			// Uses this activity as the confirm listener, so onConfirm reads from the dialog just
			// shown.
			nicknameDialog = new InputDialog(context, R.style.custom_dialog, this);
			nicknameDialog.show();
			break;

		case R.id.edit_region:
			hidePhotoPanel();
			dismissNameDialog();
			hideGenderPanel();
			regionPanel.setVisibility(View.VISIBLE);
			break;

		case R.id.edit_gender:
			hidePhotoPanel();
			dismissNameDialog();
			hideRegionPanel();
			genderPanel.setVisibility(View.VISIBLE);
			break;

		case R.id.user_photo:
			photoPanel.setVisibility(View.GONE);
			// Set before the picker starts, because onActivityResult and onSaveInstanceState both
			// read it. The name comes from the calling thread's CPU time in milliseconds.
			galleryFile = new File(FileUtil.bufferDir,
					"tmp_gall_" + SystemClock.currentThreadTimeMillis() + ".jpg");
			pickFromGallery();
			break;
		case R.id.take_photo:
			photoPanel.setVisibility(View.GONE);
			photoFile = new File(FileUtil.bufferDir,
					"tmp_pho_" + SystemClock.currentThreadTimeMillis() + ".jpg");
			// The camera writes the full image into photoFile, and request code 65529 sends the
			// result on to cropPhoto.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 65529);
			break;
		case R.id.cancel_photo:
			photoPanel.setVisibility(View.GONE);
			break;

		case R.id.region_cancel:
			regionPanel.setVisibility(View.GONE);
			break;
		case R.id.region_confirm:
			// Both lookups use the province index, as provinces[p] and cities[p][c], so cities
			// needs one row per province. The view and userInfo change before the request is sent,
			// without waiting for a reply.
			regionView.setText(CityData.provinces[provinceWheel.getCurrentItem()] + "," 
					+ CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]);
			userInfo.province = CityData.provinces[provinceWheel.getCurrentItem()];
			userInfo.city = CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()];
			
			ThreadPoolUtil.execute(new UserInfoModifyTask(userInfo)); 
			regionPanel.setVisibility(View.GONE);
			break;

		case R.id.male:
			genderPanel.setVisibility(View.GONE);
			genderView.setText("男");
			// Male is stored as 2 and female as 1; showUserInfo checks only for 1.
			userInfo.gender = 2;
			ThreadPoolUtil.execute(new UserInfoModifyTask(userInfo)); 
			break;
		case R.id.female:
			genderPanel.setVisibility(View.GONE);
			genderView.setText("女");
			userInfo.gender = 1;
			ThreadPoolUtil.execute(new UserInfoModifyTask(userInfo));
			break;
		case R.id.gender_cancel:
			genderPanel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Cancels and then dismisses. It does nothing if no dialog was built or the dialog is already
	 * closed.
	 */
	private void dismissNameDialog() {
		if (nicknameDialog != null && nicknameDialog.isShowing()) {
			nicknameDialog.cancel();
			nicknameDialog.dismiss();
		}
	}

	private void hideRegionPanel() {
		if (regionPanel != null)
			regionPanel.setVisibility(View.GONE);
	}

	private void hideGenderPanel() {
		if (genderPanel != null)
			genderPanel.setVisibility(View.GONE);
	}

	private void hidePhotoPanel() {
		if (photoPanel != null)
			photoPanel.setVisibility(View.GONE);
	}

	private void cropPhoto(Uri uri) {
		Logger.logInfo("BWCore", "startPhotoZoom");

		// Asks the system crop activity for a 300 x 300 square JPEG written over the input uri.
		// With no bitmap in the result, the 65528 reply is read from the file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 设置裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);


		intent.putExtra("scale", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 65528);
	}

	/**
	 * Copies the image to a fixed name in external storage and uploads that copy. A failed copy is
	 * logged, and no upload starts.
	 */
	private void saveAvatarFile(Uri uri) {
		BufferedInputStream imgIn = null;
		BufferedOutputStream imgOut = null;
		// The fixed name means each upload overwrites the previous copy.
		croppedFile = new File(Environment.getExternalStorageDirectory(),
				"beiwo_newicon.jpg");
		try {
			imgOut = new BufferedOutputStream(new FileOutputStream(croppedFile));
			imgIn = new BufferedInputStream(getContentResolver().openInputStream(uri));
			// Copies in 5 KB chunks until read returns -1.
			byte bytes[] = new byte[5 * 1024];
			int r = 0;
			while ((r = imgIn.read(bytes)) != -1) {
				imgOut.write(bytes, 0, r);
			}
			imgOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still closes both streams before this return takes effect.
			return;
		} finally {
			try {
				if (imgOut != null)
					imgOut.close();
				if (imgIn != null)
					imgIn.close();
			} catch (IOException e) {
			}
		}
		// Built once and reused for later uploads; onString cancels it when the image name
		// arrives.
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在上传图片");
		}
		ThreadPoolUtil.execute(new ImageUploadTask(context, progressDialog, croppedFile, this, 1));
	}

	private void loadAvatar(String iconName) {
		// A blank name, or one that resolves to a blank URL, leaves the current avatar unchanged.
		// Otherwise the shared image cache loads a rounded bitmap into avatarView.
		int radius = (int) context.getResources().getDimension(R.dimen.avt_radius);
		if(!StringUtil.isBlank(iconName)) {
			String url = BitmapUtil.resolveImageUrl(iconName);
			if (!StringUtil.isBlank(url)) {
				PlaybackCore.getInstance().imageCache.getRoundBitmapAsync(url, avatarView, radius);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onString(String iconName) {
		// Receives the image name from the upload, stores it in PlaybackCore and loads it as the
		// avatar before closing the progress dialog.
		PlaybackCore.getInstance().setRegUserName(iconName);

		String imageUri = BitmapUtil.resolveImageUrl(iconName);
		Logger.logInfo("BWCore", "upImgSucess imageuri:" + imageUri);
		loadAvatar(iconName);
		
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNameModified(ApiError error, String result) {
		Logger.logInfo("BWCore", "EditUserInforActivity" + "afterModfiyName" + "==NAME==>" + result);
		// Only an error whose message equals this exact text shows the duplicate-name toast and
		// keeps the old name. Any other error, or none, shows result.
		if (error != null && error.message.equals("昵称重复")) {
			Toast.makeText(this, R.string.same_nickname, Toast.LENGTH_SHORT).show();
			return;
		}
		nicknameView.setText(result);
	}

	@Override
	public void onDescModified(ApiError error, String result) {
	}

	@Override
	public void onBackgroundModified(ApiError error, String province,
			String city) {
	}

	@Override
	public void onAvatarModified(ApiError error, int id) {
	}

	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");

		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比例为1:1）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(galleryFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, 65530);
	}

	@Override
	public void onDestroy() {
		Logger.logInfo("BWCore", "EditUserInforActivity onDestroy");
		// Removes whichever temporary images this screen created.
		if (photoFile != null) {
			FileUtil.deleteFile(photoFile);
		}
		if (galleryFile != null) {
			FileUtil.deleteFile(galleryFile);
		}
		if (croppedFile != null) {
			FileUtil.deleteFile(croppedFile);
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Logger.logInfo("BWCore", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// The camera file wins the shared key if both are set, so the gallery path is also kept
		// under its own key. Types 1 and 2 must match the check in onCreate.
		if (photoFile != null) {
			outState.putString("fileName", photoFile.getAbsolutePath());
			outState.putInt("type", 1);
		} else if(galleryFile != null) {
			outState.putString("fileName", galleryFile.getAbsolutePath());
			outState.putInt("type", 2);
		}
		if (galleryFile != null) {
			outState.putString("galleryName", galleryFile.getAbsolutePath());
		}
	}

	@Override
	public void onConfirm() {
		String nickname = nicknameDialog.getInputText();
		// An empty name is rejected here. The nickname view is updated only from onNameModified.
		if (nickname == null || "".equals(nickname)) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		ThreadPoolUtil.execute(new UserInfoModifyTask(userInfo, nickname, 1, this));
		
	}
}
