package com.valvalio.hffw.common.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 选择图片对话框：从相册（ACTION_GET_CONTENT）或相机（ACTION_IMAGE_CAPTURE）取图，可选裁剪
 * （setCropIntent，extras such as aspectX/outputX are kept), then hands an ImagePackage to the
 * listener. The dialog hides while the picker runs and is dismissed after the result; a
 * cancelled pick calls no listener.
 */
public class ImageSelectDialog extends DialogFragment {
	public static final int REQUEST_IMAGE = 0;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_CROP = 2;
	private Intent cropIntent;
	private Uri cameraImageUri;
	private OnImageSelectedListener imageSelectedListener;
	/** A picker or cropper is open. */
	private boolean waiting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout menu = new LinearLayout(getActivity());
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.addView(menuButton(R.string.album, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				start(i, REQUEST_IMAGE);
			}
		}));
		menu.addView(menuButton(R.string.photo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraImageUri = Uri.fromFile(createTempFile());
				i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				start(i, REQUEST_CAMERA);
			}
		}));
		dialog.setContentView(menu);
		return dialog;
	}

	private View menuButton(int textRes, View.OnClickListener l) {
		TextView tv = new TextView(getActivity());
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv.setText(textRes);
		tv.setOnClickListener(l);
		return tv;
	}

	/**
	 * Starts the picker. The fragment stays (its dialog hidden) to receive the result: dismissing
	 * it would remove the fragment.
	 */
	private void start(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		waiting = true;
		getDialog().hide();
	}

	@Override
	public void onStart() {
		super.onStart();
		// DialogFragment shows its dialog again when the picker returns
		if (waiting) {
			getDialog().hide();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		waiting = false;
		if (resultCode != Activity.RESULT_OK) {
			dismissAllowingStateLoss();
			return;
		}
		ImagePackage pkg = new ImagePackage();
		try {
			if (requestCode == REQUEST_IMAGE) {
				Uri uri = data.getData();
				pkg.byteArray = readStream(getActivity().getContentResolver().openInputStream(uri));
				if ("file".equalsIgnoreCase(uri.getScheme())) {
					pkg.path = uri.getPath();
				} else {
					// content URIs need not map to a file: work on a copy
					File f = createTempFile();
					FileOutputStream fos = new FileOutputStream(f);
					try {
						fos.write(pkg.byteArray);
					} finally {
						fos.close();
					}
					pkg.path = f.getPath();
				}
				pkg.uri = Uri.fromFile(new File(pkg.path));
			} else if (requestCode == REQUEST_CAMERA) {
				pkg.uri = cameraImageUri;
				pkg.path = cameraImageUri.getPath();
				pkg.byteArray = readStream(getActivity().getContentResolver().openInputStream(cameraImageUri));
			} else if (requestCode == REQUEST_CROP) {
				cropIntent = null;
				pkg.bitmap = (Bitmap) data.getParcelableExtra("data");
				File f = createTempFile();
				FileOutputStream fos = new FileOutputStream(f);
				try {
					pkg.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
				pkg.uri = Uri.fromFile(f);
				pkg.path = f.getPath();
			}
			pkg.status = true;
		} catch (Exception e) {
			e.printStackTrace();
			pkg.status = false;
		}
		if (pkg.status && cropIntent != null) {
			cropIntent.setAction("com.android.camera.action.CROP");
			cropIntent.setDataAndType(pkg.uri, "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("return-data", true);
			try {
				start(cropIntent, REQUEST_CROP);
				return;
			} catch (ActivityNotFoundException e) {
				// no cropper on the device: hand back the uncropped image
			}
		}
		if (imageSelectedListener != null) {
			imageSelectedListener.onImageSelected(pkg);
		}
		dismissAllowingStateLoss();
	}

	private static File createTempFile() {
		File dir = new File(Constants.DOWNLOAD_IMAGES_STORE_PATH);
		dir.mkdirs();
		return new File(dir, "TEMP_" + System.currentTimeMillis() + ".jpg");
	}

	private static byte[] readStream(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		try {
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/** Crop extras (aspectX/Y, outputX/Y); the chosen image is cropped before it is handed back. */
	public void setCropIntent(Intent cropIntent) {
		this.cropIntent = cropIntent;
	}

	public void setOnImageSelectedListener(OnImageSelectedListener l) {
		this.imageSelectedListener = l;
	}

	public interface OnImageSelectedListener {
		void onImageSelected(ImagePackage imagePackage);
	}

	/** The chosen image: status() is false when it could not be read. */
	public static class ImagePackage {
		private Uri uri;
		private String path;
		private boolean status;
		private Bitmap bitmap;
		private byte[] byteArray;

		public boolean status() {
			return status;
		}

		public Uri getUri() {
			return uri;
		}

		/** Local file path of the image (null when the picker gave no file). */
		public String getPath() {
			return path;
		}

		/** The image, decoded at most about 256 px on its longer side and turned upright. */
		public Bitmap getBitmap() {
			if (bitmap == null && byteArray != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, opts);
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 256);
				bitmap = BitmapUtil.rotateBitmap(BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length, opts), BitmapUtil.readPictureDegree(path));
			}
			return bitmap;
		}
	}
}
