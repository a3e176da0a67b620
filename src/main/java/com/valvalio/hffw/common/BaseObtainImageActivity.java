/*
 * Activity base that lets a subclass pick an image or take a photo, optionally crop it, and hand
 * the result to an OnImageSelectedListener as an ImagePackage. gotoPhoto or gotoCamera starts the
 * request; onActivityResult reads the image into bytes and, if setCropIntent was called, sends it
 * to the crop action first. The crop's bitmap is saved to a temp file before the listener gets it.
 * The camera target uri is kept in instance state so it survives the activity being recreated
 * while the camera is open.
 */
package com.valvalio.hffw.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.UriUtil;
import com.valvalio.tcm.user.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseObtainImageActivity extends BaseActivity {

	/** 代表照片 */
	public static final int REQUEST_IMAGE = 0;
	/** 代表拍摄照片 */
	public static final int REQUEST_CAMERA = 1;
	/** 裁剪 */
	public static final int REQUEST_CROP = 2;
	/**
	 * Set by setCropIntent and cleared when the crop result arrives, so each selection is cropped
	 * at most once.
	 */
	private Intent cropIntent;
	/**
	 * File uri the camera writes to; the file itself is not created beforehand, and
	 * onActivityResult reads the photo back from it.
	 */
	private Uri cameraImageUri;
	private OnImageSelectedListener imageSelectedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	protected void gotoPhoto() {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		getImage.setType("image/*");
		startActivityForResult(getImage, REQUEST_IMAGE);
	}

	protected void gotoCamera() {
		Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File fTempIamge = createTempFile();
		cameraImageUri = Uri.fromFile(fTempIamge);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		startActivityForResult(getImageByCamera, REQUEST_CAMERA);
	}

	private File createTempFile() {
		// The time in milliseconds keeps names distinct; an existing file of the same name is
		// removed so it starts empty.
		File fTempIamge = new File(Constants.DOWNLOAD_IMAGES_STORE_PATH, "TEMP_" + System.currentTimeMillis()
				+ ".jpg");
		if (fTempIamge.exists()) {
			fTempIamge.delete();
		}
		return fTempIamge;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver contentResolver = mContext.getContentResolver();
		ImagePackage imagePackage = new ImagePackage();
		if (requestCode == REQUEST_IMAGE) {
			imagePackage.type = requestCode;
			// Any exception while reading, including a missing intent or a cancelled capture,
			// prints the trace and returns without calling the listener.
			try {
				Uri originalUri = data.getData();
				// uri holds the file form used for cropping and getPath, while the bytes come from
				// the original content uri.
				imagePackage.uri = Uri.fromFile(new File(UriUtil.uri2Path(mContext, originalUri)));
				imagePackage.byteArray = readStream(contentResolver.openInputStream(Uri.parse(originalUri.toString())));
				imagePackage.status = true;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else if (requestCode == REQUEST_CAMERA) {
			try {
				imagePackage.uri = cameraImageUri;
				imagePackage.type = requestCode;
				imagePackage.byteArray = readStream(contentResolver.openInputStream(Uri.parse(cameraImageUri.toString())));
				imagePackage.status = true;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else if (requestCode == REQUEST_CROP) {
			// Clearing cropIntent first sends the crop result to the listener instead of starting
			// another crop.
			cropIntent = null;
			imagePackage = new ImagePackage();
			// With no data or no bitmap, an empty package whose status is false reaches the listener.
			if (data != null && data.getParcelableExtra("data") != null) {
				imagePackage.status = true;
				imagePackage.bitmap = (Bitmap) data.getParcelableExtra("data");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				imagePackage.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] bitmapdata = bos.toByteArray();

				// The cropped bitmap is also written as a JPEG at quality 100 to a temp file so
				// the package has a file uri; if writing fails, status becomes false but the
				// bitmap is still delivered.
				File fTempIamge = createTempFile();

				try {
					fTempIamge.createNewFile();
					FileOutputStream fos = new FileOutputStream(fTempIamge);
					try {
						fos.write(bitmapdata);
					} finally {
						fos.close();
					}
					imagePackage.uri = Uri.fromFile(fTempIamge);
				} catch (FileNotFoundException e) {
					imagePackage.status = false;
					e.printStackTrace();
				} catch (IOException e) {
					imagePackage.status = false;
					e.printStackTrace();
				}
			}
		}
		// A picked or captured image goes to the crop action when a crop intent is set and its uri
		// is known; otherwise the package, possibly empty with status false, goes to the listener.
		if (cropIntent != null && imagePackage.getUri() != null) {
			cropIntent.setAction("com.android.camera.action.CROP");
			cropIntent.setDataAndType(imagePackage.getUri(), "image/*");
			cropIntent.putExtra("return-data", true);
			cropIntent.putExtra("crop", "true");
			startActivityForResult(cropIntent, REQUEST_CROP);
		} else if (imageSelectedListener != null) {
			imageSelectedListener.onImageSelected(imagePackage);
		}
	}

	public void setOnImageSelectedListener(OnImageSelectedListener imageSelectedListener) {
		this.imageSelectedListener = imageSelectedListener;
	}

	public void setCropIntent(Intent cropIntent) {
		this.cropIntent = cropIntent;
	}

	public interface OnImageSelectedListener {
		void onImageSelected(ImagePackage imagePackage);
	}

	/**
	 * Result of one selection: type is the request code, status tells whether reading succeeded,
	 * and bitmap and bytes are each derived from the other when first asked for.
	 */
	public class ImagePackage {

		private int type;
		private Uri uri;
		private boolean status = false;
		private Bitmap bitmap;
		private byte[] byteArray;

		public boolean status() {
			return status;
		}

		public int getType() {
			return type;
		}

		public Uri getUri() {
			return uri;
		}

		public Bitmap getBitmap() {
			// Decoding happens once. The first pass reads only the dimensions. For example,
			// 1024x768 gives a sample size of 4, which decodes to 256x192. A square image is
			// scaled by its width.
			if (bitmap == null && byteArray != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, opts);
				opts.inJustDecodeBounds = false;
				int w = opts.outWidth;
				int h = opts.outHeight;
				int be = 1;
				int max = 256;
				// For a portrait image the height decides: 768x1024 gives 1024 / 256 = 4, and an
				// image of 256 or less on its longer side keeps a sample size of 1.
				if (w >= h && w > max) {
					be = (int) (opts.outWidth / max);
				} else if (w < h && h > max) {
					be = (int) (opts.outHeight / max);
				}
				if (be <= 0) {
					be = 1;
				}
				opts.inSampleSize = be;
				bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, opts);
				int degree = BitmapUtil.readPictureDegree(getPath());
				if (degree != 0) {
					bitmap = BitmapUtil.rotateBitmap(bitmap, degree);
				}
			}
			return bitmap;
		}

		public byte[] getByteArray() {
			// Used when only a bitmap exists, as after a crop; it is encoded once as a JPEG at
			// quality 100 and cached.
			if (byteArray == null && bitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byteArray = baos.toByteArray();
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return byteArray;
		}

		public String getPath() {
			// file uris give their path directly; other schemes go through UriUtil, and a null uri
			// gives null.
			return uri != null ? "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : UriUtil.uri2Path(
					BaseObtainImageActivity.this.mContext, uri) : null;
		}

		public void recycle() {
			// Frees the bitmap's pixels and drops the uri and bytes, so getUri, getBitmap,
			// getByteArray and getPath return null afterwards.
			uri = null;
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			byteArray = null;
		}

	}

	private byte[] readStream(InputStream inStream) throws Exception {
		// Copies the stream in 1 KB chunks until read returns -1, closing the input stream even
		// when reading fails.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		return data;
	}
}
