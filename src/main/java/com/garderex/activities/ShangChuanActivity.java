/*
 * Lets the user give a recorded song a title, a category and a cropped picture, then hands the
 * collected fields to an upload service. onCreate reads the recording's index, duration and name
 * from the launching intent, then builds the views and binds this activity as their listener.
 * onActivityResult treats request code 1 as a camera shot saved to temp.jpg on external storage
 * and code 2 as a gallery URI, and loads either picture into the crop view. The crop confirm
 * button stores the cropped bitmap and shows it. Submit checks title, category and picture in that
 * order, fills params, stores them on the application object, starts UpdateService and returns to
 * MainActivity.
 */
package com.garderex.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garderex.view.ActionPopupWindow;
import com.garderex.view.CropImageView;
import com.garderex.view.StringSpinnerAdapter;
import com.telsanix.model.LuYinModel;
import com.telsanix.tongchengpeixunban.MainActivity;
import com.telsanix.tongchengpeixunban.R;
import com.telsanix.utils.BitmapUtils;
import com.pellezo.service.UpdateService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShangChuanActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private LinearLayout backLayout, submitLayout, pickLayout;
	private TextView titleText;
	private EditText titleEdit;
	private ImageView photoView;
	private Spinner categorySpinner;
	private FrameLayout cropLayout;
	private CropImageView cropView;
	private Button cropConfirmButton;

	/**
	 * Set when a picture loads into the crop view and replaced by the cropped result on confirm;
	 * checkImage only tests it for null.
	 */
	private Bitmap bitmap;
	private String musicName, title, category;
	/**
	 * index selects the recording in musicList at submit; duration is turned into whole units by
	 * integer division by 1000 before upload.
	 */
	private int index, duration;

	/**
	 * Entry 0 is the placeholder prompt, which checkCategory rejects.
	 */
	private String[] categories = new String[3];
	private ArrayList musicList = new ArrayList();
	private ArrayAdapter categoryAdapter;

	private String url = "http://203.0.113.10/tanchang/lsgeng4.php";
	/**
	 * Reused across submit attempts and cleared at the start of each one.
	 */
	private Map params = new HashMap();
	ActionPopupWindow photoPopup;
	private View.OnClickListener popupListener = new PhotoPopupListener(this); // 截取图片弹出框侦听器，实现用户自定义图片截取功能

	public static Drawable bitmapToDrawable(Bitmap bmp) { // Bitmap转Drawable
		Drawable drawable = new BitmapDrawable(bmp);
		return drawable;
	}

	/**
	 * The cast fails unless the view holds a BitmapDrawable. The bitmap is re-encoded as JPEG at
	 * quality 95, so the string carries two hex characters per compressed byte, not the raw
	 * pixels.
	 */
	public static String imageToHex(ImageView imageView) {
		// 将imageView转换成bitmap.并将bitmap写入字节流，然后根据字节流生成十六进制String
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		Bitmap bitmap = drawable.getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
		byte[] bytes = baos.toByteArray();
		return bytesToHex(bytes);
	}

	public static String bytesToHex(byte[] bytes) {
		// 根据字节流生成十六进制String
		StringBuffer hex = new StringBuffer();
		// 把数组每一字节换成16进制连成字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Java bytes are signed, so adding 256 maps them to 0..255; for example -81 becomes
			// 175, written "af".
			if (digital < 0) {
				digital += 256;
			}
			// Pads values below 16 to two digits, so 10 is written "0a" and the output length is
			// always twice the byte count.
			if (digital < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(digital));
		}
		return hex.toString();

	}

	private void loadCropImage(String path) {
		// 载入截图图片
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The crop square's side is two thirds of the screen width; a 1080 px wide screen gives
		// 720 px.
		int width = (displayMetrics.widthPixels * 2) / 3;
		// Any exception thrown while decoding is swallowed and leaves picked null.
		byte[] data = readFileBytes(path);
		Bitmap picked = null;
		try {
			// Decoding is sampled down to the screen size to limit memory.
			picked = BitmapUtils.decodeSampledBitmap(data,
					displayMetrics.widthPixels, displayMetrics.heightPixels);
		} catch (Exception e) {
		}
		// A missing or unreadable picture goes back to the pick screen, and bitmap keeps its value.
		if (picked == null) {
			pickLayout.setVisibility(View.VISIBLE);
			cropLayout.setVisibility(View.INVISIBLE);
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		bitmap = picked;
		Drawable picture = bitmapToDrawable(bitmap);
		// The same width is passed twice, so the crop area is a square.
		cropView.setDrawable(picture, width, width);
	}

	public static boolean isSdCardMounted() {
		// 判断SD卡是否可用
		boolean flag;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			flag = true;
		else
			flag = false;
		return flag;
	}

	private void readIntentExtras() {
		// 从前一个Activity接收传递过来的参数，用户上传声音和图片
		Intent intent = getIntent();
		// A missing extra defaults to 0, so the first recording is used.
		index = intent.getIntExtra("cishu", 0);
		duration = intent.getIntExtra("shichang", 0);
		musicName = intent.getStringExtra("yinyue");
	}

	private void bindListeners() {
		// 绑定监听器
		backLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		categorySpinner.setOnItemSelectedListener(this);
		photoView.setOnClickListener(this);
		cropConfirmButton.setOnClickListener(this);
	}

	private void initViews() {
		// 初始化控件
		musicList = ((MyApplication) getApplication()).getSongs();
		backLayout = ((LinearLayout) findViewById(R.id.shangchuanBackLayout));
		submitLayout = ((LinearLayout) findViewById(R.id.shangchuanSubmitLayout));
		titleText = ((TextView) findViewById(R.id.shangchuanTitleText));
		titleEdit = ((EditText) findViewById(R.id.shangchuanTitleEditText));
		categorySpinner = ((Spinner) findViewById(R.id.shangchuanCategorySpinner));
		photoView = ((ImageView) findViewById(R.id.shangchuanPhotoView));
		cropLayout = ((FrameLayout) findViewById(R.id.shangchuanCropViewLayout));
		pickLayout = ((LinearLayout) findViewById(R.id.shangchuanPickViewLayout));
		cropConfirmButton = ((Button) findViewById(R.id.shangchuanCropConfirmButton));
		cropView = ((CropImageView) findViewById(R.id.shangchuanCropView));

		RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) photoView
				.getLayoutParams();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The photo is a square 19/24 of the screen width on each side; 1080 px gives 855 px.
		photoParams.width = (19 * displayMetrics.widthPixels / 24);
		photoParams.height = (19 * displayMetrics.widthPixels / 24);
		photoView.setLayoutParams(photoParams);

		categories[0] = "请选择歌曲分类";
		categories[1] = "吉他弹唱";
		categories[2] = "吉他指弹 ";
		categoryAdapter = new StringSpinnerAdapter(this, categories);
		categoryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(categoryAdapter);
		titleText.setText(musicName);
		// The crop layer stays hidden until a picture comes back from the camera or the gallery.
		cropLayout.setVisibility(View.INVISIBLE);

	}

	public boolean checkTitle() {
		// 检查标题填写合理性
		boolean flag;
		// title must already be assigned; onClick sets it from the trimmed text first, so a title
		// of only spaces counts as empty.
		if (!title.equals(""))
			flag = true;
		else {
			flag = false;
			Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	public byte[] readFileBytes(String path) {
		// 从本地读取图片文件的字节数组
		byte[] bytes = null;
		// Unmounted external storage returns null without touching the file.
		if (!isSdCardMounted())
			;
		else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			FileInputStream fis = null;
			try {
				File file = new File(path);
				// A missing file leaves fis null, so the read loop throws, the catch logs it and
				// null is returned.
				if (file.exists())
					fis = new FileInputStream(file);
				else
					fis = null;
				byte[] buffer = new byte[1024];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				bytes = baos.toByteArray();
				// This returns early, and the finally block still closes the stream.
				return bytes;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null)
						fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bytes;
		}
		return bytes;
	}

	public File uriToFile(String uri) {
		// 根据uri获取该文件名所对应的File对象
		Uri imageUri = Uri.parse(uri);
		// Resolves a content URI to a file path through its "_data" column, using the first row
		// only. No cursor, no row or no path gives the empty path, which loadCropImage refuses.
		Cursor cursor = managedQuery(imageUri,
				new String[] { "_data" }, null,
				null, null);
		if (cursor == null || !cursor.moveToFirst())
			return new File("");
		int columnIndex = cursor
				.getColumnIndexOrThrow("_data");
		String path = cursor.getString(columnIndex);
		File file = new File(path == null ? "" : path);

		return file;
	}

	public boolean checkCategory() {
		// 检查分类的选择
		boolean flag;
		// Compared by value against the placeholder, so only the two real categories pass.
		if (!category.equals(categories[0]))
			flag = true;
		else {
			flag = false;
			Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	public boolean checkImage() {
		// 检查照片的选择
		boolean result;
		// A picture that was loaded but whose crop was never confirmed also passes this test.
		if (bitmap != null)
			result = true;
		else {
			result = false;
			Toast.makeText(this, "请选择上传图片", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, so the pick layer stays visible.
		if (resultCode != RESULT_CANCELED) {
			// The camera result is read from a fixed path rather than from the returned Intent, so
			// this branch does not need data.
			if (requestCode == 1) { // 启动本地相机获取照片返回，进行截图处理
				pickLayout.setVisibility(View.INVISIBLE);
				cropLayout.setVisibility(View.VISIBLE);
				File photoFile = new File(Environment
						.getExternalStorageDirectory() + "/temp.jpg");
				loadCropImage(photoFile.toString());
			}
			// A gallery result needs the returned Intent for its URI, and super is called only
			// when that Intent exists.
			if (data != null) {
				if (requestCode == 2) { // 启动图库获取照片，进行截图处理
					pickLayout.setVisibility(View.INVISIBLE);
					cropLayout.setVisibility(View.VISIBLE);
					String photoPath = uriToFile(data.getData().toString())
							.toString();
					loadCropImage(photoPath);
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shangchuanBackLayout:
			finish();
			break;
		case R.id.shangchuanSubmitLayout:
			// Integer division truncates; 95500 becomes 95.
			int retime = duration / 1000;
			// Clearing stops keys such as "img" lingering from an earlier submit.
			params.clear();
			title = titleEdit.getText().toString().trim();

			// The checks short-circuit, so only the first one that fails shows its toast.
			if (checkTitle() && checkCategory() && checkImage()) {
				// index comes from the intent and must be within musicList's bounds.
				LuYinModel model = (LuYinModel) musicList.get(index);
				String path = model.getPath();
				MyApplication appState = (MyApplication) getApplication();
				params.put("name", title);
				params.put("tname", appState.getNickname());
				params.put("shichang", retime + "");
				params.put("list", category);
				// The match is on the exact text, so every other valid category, the third entry,
				// maps to "upzhitan".
				if (category.equals("吉他弹唱"))
					params.put("file", "uptanchang");
				else
					params.put("file", "upzhitan");
				params.put("acc", path);
				params.put("jixing", Build.MODEL);
				if (bitmap != null) {
					// The image sent is the one shown in photoView, re-encoded, not the bitmap
					// field itself.
					String headImage = imageToHex(photoView);
					params.put("img", headImage);
				}
				params.put("userid", appState.getUserId());
				// The service Intent carries no extras; the fields travel only through the
				// application object.
				appState.setExtras(params);
				Intent uploadIntent = new Intent(this, UpdateService.class);
				startService(uploadIntent);
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				Toast.makeText(this, "上传中...", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		case R.id.shangchuanPhotoView:
			// 启动图片截取弹出框对话框，截图形式有直接拍照和选择图片
			photoPopup = new ActionPopupWindow(this, popupListener);
			photoPopup.showAtLocation(findViewById(R.id.shangchuanPhotoView),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.shangchuanCropConfirmButton:
			// Confirming replaces any loaded picture with the cropped image and goes back to the
			// pick layer.
			bitmap = cropView.getCropImage();
			photoView.setImageBitmap(bitmap);
			pickLayout.setVisibility(View.VISIBLE);
			cropLayout.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangchuan);
		// Extras are read before initViews because it shows musicName, and listeners are bound
		// only after the views are found.
		readIntentExtras();
		initViews();
		bindListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same array the adapter was built from.
		category = categories[position];
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
