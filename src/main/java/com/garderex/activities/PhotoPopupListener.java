/*
 * Handles clicks on the ShangChuanActivity photo popup. It starts a camera activity or a gallery
 * activity for a result, and the owning activity receives that result under request code 1 or 2.
 * The popup is dismissed before the switch, so any other button only closes it.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Buttons of the photo popup: take a picture into temp.jpg (request 1), pick one from the
 * gallery (request 2), or cancel. The popup closes in every case.
 */
class PhotoPopupListener implements View.OnClickListener {
	final ShangChuanActivity activity;

	PhotoPopupListener(ShangChuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoPopup.dismiss();
		switch (v.getId()) {
		case R.id.firstButton:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full picture to this file instead of returning it in the
			// result, so the result handler has to read the same path.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "temp.jpg")));
			activity.startActivityForResult(camera, 1);
			break;
		case R.id.secondButton:
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(gallery, 2);
			break;
		default:
			break;
		}
	}
}
