/*
 * Lets the user replace their profile picture or reset it to a server default. onCreate fetches
 * the current image URL and target size from the server, and the callback posts message 8 so
 * mHandler loads that image into the zoomable view and sizes it. A new image comes from the camera
 * or the gallery via onActivityResult. On submit, the view's visible content is captured, scaled
 * to imageWidth by imageHeight, saved, and uploaded as a base64 data URI. A successful upload or
 * default reset sets Constants.Profile.refreshProfile and finishes the activity.
 */
package com.brabedex.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class ChangeProfileImageActivity extends Activity implements OnClickListener {

	private static final String TAG = "[ChangeProfileImageActivity] : ";
	/**
	 * Request codes passed to startActivityForResult; onActivityResult branches on them to know
	 * where the new image came from.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_GALLERY = 2;

	private Context context = this;
	private Dialog picDialog = null;
	/**
	 * Set only by a successful fetch response; while it stays null, mHandler skips loading any
	 * image.
	 */
	private String profilePicURL = null;
	private TouchImageView picture;
	private ImageView iv_select_img;
	private FrameLayout fl_picture;
	private TextView tv_choose_image, tv_submit, tv_set_default_image, tv_cancel;
	/**
	 * Filled from the same fetch response. The handler treats these as dp when sizing the view,
	 * while the submit path passes the same numbers to scaleBitmap as the output bitmap's pixel
	 * size.
	 */
	private int imageWidth = 0, imageHeight=0;

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views. Message 8 is sent from the fetch callback's finally block, so it
	 * arrives on success and failure alike.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// profile picture data has been received
			case 8:

				if (profilePicURL != null) {

					try {
						Helper.displayImageUsingImageLoader(context, profilePicURL, picture, R.drawable.profile_bg, null);

						// Resizing is done only when both dimensions arrived as positive values;
						// otherwise the view keeps its layout size. The cast requires picture to
						// sit inside a FrameLayout, and a failure here is caught below.
						if (imageWidth > 0 && imageHeight > 0) {
							FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)picture.getLayoutParams();
							layoutParams.width = (int)Helper.convertDpToPixel(imageWidth, context);
							layoutParams.height = (int)Helper.convertDpToPixel(imageHeight, context);
							picture.setLayoutParams(layoutParams);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().hide();
		setContentView(R.layout.change_profile_image_activity);
		try {
			// Must exist before getJsonDataFromServerProfileChangeImageData runs, because that
			// method calls showDialog without the null check the other two requests have.
			progressDialogView = new ProgressDialogView(context);

			tv_choose_image = (TextView)findViewById(R.id.tv_choose_image);
			tv_choose_image.setOnClickListener(this);
			tv_submit = (TextView)findViewById(R.id.tv_submit);
			// Submit and cancel have their own listeners; the other three clickable views go
			// through this class's onClick switch.
			tv_submit.setOnClickListener(btnImageCropAndSubmitClickListener);
			tv_set_default_image = (TextView)findViewById(R.id.tv_set_default_image);
			tv_set_default_image.setOnClickListener(this);
			tv_cancel = (TextView)findViewById(R.id.tv_cancel);
			tv_cancel.setOnClickListener(btnImageCancelClickListener);

			iv_select_img = (ImageView)findViewById(R.id.iv_select_img);
			iv_select_img.setOnClickListener(this);
			fl_picture = (FrameLayout)findViewById(R.id.fl_picture);
			picture = (TouchImageView) findViewById(R.id.picture);

			// Started last, after every view is bound, because the response ends in mHandler using
			// picture.
			getJsonDataFromServerProfileChangeImageData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ProgressDialogView progressDialogView;

	/*
	 * set Default Image custom function
	 * 
	 * User just select from set profile default image text view
	 */
	private void setDefaultImage() {

		try {
			getJsonDataFromServerProfileDefaultImageData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * choose Image custom function
	 * 
	 * User just select from camera or  gallery image
	 */
	private void chooseImage() {

		try {
			// A fresh dialog is built on each call, and the field keeps it so the camera and
			// gallery listeners can dismiss it.
			picDialog = new Dialog(this);
			picDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			picDialog.setContentView(R.layout.custom_image_prof_pic_dialog);

			Button btnFrmCamera = (Button) picDialog.findViewById(R.id.btnFrmCamera);
			Button btnFrmGallery = (Button) picDialog.findViewById(R.id.btnFrmGallery);

			btnFrmCamera.setOnClickListener(btnFrmCameraClickListener);
			btnFrmGallery.setOnClickListener(btnFrmGalleryClickListener);

			picDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	OnClickListener btnFrmCameraClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.i(TAG, "btnFrmCameraClickListener called ");

			try {
				// EXTRA_OUTPUT tells the camera app to write the photo to image.png on external
				// storage. onActivityResult rebuilds the same path to read it, so the two paths
				// must stay identical.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

				File f = new File(Environment.getExternalStorageDirectory() + File.separator+ "image.png");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));	  
				intent.putExtra("return-data", true);
				startActivityForResult(intent, PICK_FROM_CAMERA);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Placed after the try block, so the chooser closes even if launching the camera
			// fails.
			picDialog.dismiss();
		}
	};

	OnClickListener btnFrmGalleryClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.i(TAG, "btnFrmGalleryClickListener called ");

			try {
				Intent intent = new Intent();

				// ACTION_PICK limited to image types; the chosen item's Uri comes back as
				// data.getData() in onActivityResult.
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_FROM_GALLERY);  
			} catch (Exception e) {
				e.printStackTrace();
			}

			picDialog.dismiss();
		}
	};

	OnClickListener btnImageCropAndSubmitClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.i(TAG, "bntImageCropAndSubmitClickListener called ");
			Bitmap bitmapCroped = null;

			try {
				// The drawing cache renders the view as currently panned and zoomed, so the
				// captured bitmap holds only what is visible within the view's bounds.
				picture.setDrawingCacheEnabled(true);
				picture.maintainZoomAfterSetImage(true);

				// Copied because the cache bitmap belongs to the view and is released when the
				// cache is disabled two lines below.
				bitmapCroped = Bitmap.createBitmap(picture.getDrawingCache());

				picture.setDrawingCacheEnabled(false);
				picture.maintainZoomAfterSetImage(false);

				// The result is exactly imageWidth by imageHeight pixels, regardless of the view's
				// size or aspect ratio.
				bitmapCroped = scaleBitmap(bitmapCroped, imageWidth, imageHeight);

				Log.i(TAG, "bntImageCropAndSubmitClickListener, bitmapCroped : "+ bitmapCroped);

				picture.setImageBitmap(bitmapCroped);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (bitmapCroped != null) {

					// The bitmap is written to a file and read back, so the name, size, mime type
					// and bytes all describe the stored file. If the file is missing, the name
					// falls back to "profile_pic" and the size stays 0.
					String imagePath = Helper.saveProfileImage(context, bitmapCroped, 0, 0);

					long imageSize = 0L;
					String originalName = "profile_pic";

					File file = new File(imagePath);
					Log.i(TAG, "deleteFile(), file : "+ file);
					if (file != null && file.exists()) {
						originalName = file.getName();
						imageSize = Helper.getFileSize(file);
					}

					Log.i(TAG, "bntImageCropAndSubmitClickListener, imageSize : "+ imageSize);
					Log.i(TAG, "bntImageCropAndSubmitClickListener, originalName : "+ originalName);

					String mimeType = Helper.getMimeType(context, imagePath);
					Log.i(TAG, "bntImageCropAndSubmitClickListener, mimeType : "+ mimeType);

					// Base64.DEFAULT inserts line breaks into long output, so the payload contains
					// newlines.
					String profileImageBase64 = android.util.Base64.encodeToString(Helper.convertFromImageToBytes(imagePath), Base64.DEFAULT);
					Log.i(TAG, "bntImageCropAndSubmitClickListener, profileImageBase64 : "+ profileImageBase64);
					// Produces the form "data:<mimeType>;base64,<payload>", with the mime type as
					// returned by Helper.getMimeType.
					profileImageBase64 = "data:"+mimeType+";base64,"+profileImageBase64;

					// These four keys are the upload parameters handed to
					// getProfileUpdateImageData.
					HashMap<String, String> profilePicParamsMap = new HashMap<String, String>();
					profilePicParamsMap.put("originalName", originalName);
					profilePicParamsMap.put("mimeType", mimeType);
					profilePicParamsMap.put("size", ""+imageSize);
					profilePicParamsMap.put("profileImageBase64", profileImageBase64);

					getJsonDataFromServerProfileUpdateImageData(profilePicParamsMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	OnClickListener btnImageCancelClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	};

	/**
	 * Decodes in two passes. The first reads only the bounds, then the EXIF orientation decides
	 * the rotation and which raw side counts as the displayed width. The second decode applies an
	 * integer sample size. Example: a 3000x4000 file tagged ROTATE_90 gives x_w 4000 and y_h 3000,
	 * ratios 10 and 7.5, and inSampleSize 10. The decoder rounds that down to 8, giving 375x500,
	 * which rotates to 500x375. Any exception returns null, or the unrotated bitmap if only the
	 * last step fails.
	 */
	public Bitmap loadBitmap(File f){
        Bitmap bmp = null;
        BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
        btmapOptions.inJustDecodeBounds = true;

        try {
        FileInputStream in = new FileInputStream(f);
        BitmapFactory.decodeStream(in, null, btmapOptions);
        in.close();

        //here rotate the image as per need
        //checking whether image is loading vertical or horizontal

        ExifInterface exif = new ExifInterface(f.getPath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        int rotate = 0;
        int x_w = 0;
        int y_h = 0;

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotate = 90;
            x_w = btmapOptions.outHeight;
            y_h = btmapOptions.outWidth;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotate = 180;
            x_w = btmapOptions.outWidth;
            y_h = btmapOptions.outHeight;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotate = 270;
            x_w = btmapOptions.outHeight;
            y_h = btmapOptions.outWidth;
        } else {
            x_w = btmapOptions.outWidth;
            y_h = btmapOptions.outHeight;
        }

        Matrix mat = new Matrix();
        mat.postRotate(rotate);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Downsampling happens only when a displayed side exceeds 400. Truncating the ratio means
        // 600x500 (ratio 1.5) gives sample size 1, so there is no reduction.
        if (x_w > 400 || y_h > 400) {
            float widthRatio = (float) x_w / (float) 400;
            float heightRatio = (float) y_h / (float) 400;
            float maxRatio = Math.max(widthRatio, heightRatio);

            options.inSampleSize = (int) maxRatio;
        }
        in = new FileInputStream(f);
        bmp = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Applies the EXIF rotation with filtering; with rotate 0 the matrix is the identity.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
        } catch (Exception e) {
        e.printStackTrace();  
        }
        return bmp;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shown on every result, including a cancelled capture or pick.
		Helper.showOkDialog("92FiveApp", getResources().getString(R.string.zoom_in_zoom_out_image), (Activity)context);

		if (requestCode == PICK_FROM_CAMERA) {

			if (resultCode == RESULT_OK) {

				try {
					// Must match the EXTRA_OUTPUT path set in btnFrmCameraClickListener.
					File f = new File(Environment.getExternalStorageDirectory() + File.separator+ "image.png");
					Bitmap bitmap = loadBitmap(f);
					picture.setImageBitmap(bitmap); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				try {
					// Only records the result for the caller; the activity stays open.
					setResult(Activity.RESULT_CANCELED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == PICK_FROM_GALLERY) {

			try {

				Log.i(TAG, "onActivityResult PICK_FROM_GALLERY, data : "+ data);
				if (data != null) {

					try {
						// The gallery image is decoded at full size with no sampling.
						// OutOfMemoryError is an Error, not an Exception, so it needs its own
						// catch to avoid crashing.
						Bitmap bitData = new BitmapDrawable(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())).getBitmap();
						picture.setImageBitmap(bitData);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					setResult(Activity.RESULT_CANCELED);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales each axis independently with its origin at the top-left, so the aspect ratio is not
	 * preserved. Example: 600x400 to 200x200 uses scaleX 0.333 and scaleY 0.5. FILTER_BITMAP_FLAG
	 * smooths the resampling.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

		float scaleX = newWidth / (float) bitmap.getWidth();
		float scaleY = newHeight / (float) bitmap.getHeight();
		float pivotX = 0;
		float pivotY = 0;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		return scaledBitmap;
	}

	/**
	 * Despite the name, this stretches the whole source rectangle onto a new widthLight by
	 * heightLight bitmap rather than cutting a region. It returns null if the bitmap cannot be
	 * created.
	 */
	public Bitmap getCroppedBitmap(Bitmap scaleBitmapImage, int imageWidth, int imageHeight) {

		Bitmap output = null;

		int widthLight = imageWidth;
		int heightLight = imageHeight;

		try {
			output = Bitmap.createBitmap(widthLight, heightLight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final Rect rectSrc = new Rect(0, 0, scaleBitmapImage.getWidth(),scaleBitmapImage.getHeight());
			final Rect rectDest = new Rect(0, 0, widthLight, heightLight);

			canvas.drawBitmap(scaleBitmapImage, rectSrc, rectDest, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

	/**
	 * Draws the source stretched over an 800x800 square, clipped to a circle of radius 400 centred
	 * at (399.5, 399.5). Pixels outside the circle stay transparent, because a new ARGB_8888
	 * bitmap starts fully transparent.
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {

		Bitmap targetBitmap = null;
		int targetWidth = 800;
		int targetHeight = 800;

		try {
			targetBitmap = Bitmap.createBitmap(targetWidth,targetHeight,Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(targetBitmap);
			Path path = new Path();
			path.addCircle(((float) targetWidth - 1) / 2,((float) targetHeight - 1) / 2,(Math.min(((float) targetWidth),((float) targetHeight)) / 2),Path.Direction.CCW);

			canvas.clipPath(path);
			Bitmap sourceBitmap = scaleBitmapImage;
			canvas.drawBitmap(sourceBitmap,new Rect(0, 0, sourceBitmap.getWidth(),sourceBitmap.getHeight()),new Rect(0, 0, targetWidth,targetHeight), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return targetBitmap;
	} 

	@Override
	public void onClick(View v) {
		// The image icon and the choose-image text both open the same camera/gallery chooser.
		switch (v.getId()) {
		case R.id.iv_select_img:
			chooseImage();
			break;
		case R.id.tv_choose_image:
			chooseImage();
			break;
		case R.id.tv_set_default_image:
			setDefaultImage();
			break;

		default:
			break;
		}
	}

	/**
	 * Fills profilePicURL, imageWidth and imageHeight in that order. If a dimension key is
	 * missing, unboxing it throws and is caught, leaving the URL set and the remaining sizes at 0.
	 * The finally block always hides the progress dialog and posts message 8.
	 */
	private void getJsonDataFromServerProfileChangeImageData() {
		Log.i(TAG, "getJsonDataFromServerProfileChangeImageData() called . . .");
		
		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			progressDialogView.showDialog();

			jsonHandler.getProfileChangeImageData(new ReqResService() {

				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMap = (HashMap<String, Object>)resObj;
							if (hashMap != null && hashMap.size() > 0) {
								
								Log.i(TAG, "getJsonDataFromServerProfileChangeImageData(), hashMap : " + hashMap.toString() );

								profilePicURL = (String)hashMap.get("imageName");
								Log.i(TAG, "getJsonDataFromServerProfileChangeImageData(), profilePicURL : " + profilePicURL );

								imageWidth = (Integer) hashMap.get("imageWidth");
								Log.i(TAG, "getJsonDataFromServerProfileChangeImageData(), imageWidth : " + imageWidth );

								imageHeight = (Integer) hashMap.get("imageHeight");
								Log.i(TAG, "getJsonDataFromServerProfileChangeImageData(), imageHeight : " + imageHeight );

							} else {
								Log.i(TAG, "getJsonDataFromServerProfileChangeImageData(), hashMap is null or empty" );
							}
						} else {
							// On failure, resObj is treated as a readable message and shown to the
							// user.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server to reset the picture. On success it shows the server's message as a toast,
	 * sets the shared refresh flag and closes the activity.
	 */
	private void getJsonDataFromServerProfileDefaultImageData() {
		Log.i(TAG, "getJsonDataFromServerProfileDefaultImageData() called ");

		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();

			jsonHandler.getProfileDefaultImageData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), (Activity)context);
							// A static flag, so it stays set after this activity finishes for any
							// code that reads Constants.Profile.refreshProfile.
							Constants.Profile.refreshProfile = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the prepared parameter map as the second argument to getProfileUpdateImageData. It
	 * handles the response exactly like the default-image request.
	 */
	private void getJsonDataFromServerProfileUpdateImageData(HashMap<String, String> profilePicParamsMap) {
		Log.i(TAG, "getJsonDataFromServerProfileUpdateImageData(HashMap<String, String> profilePicParamsMap) called for profilePicParamsMap : "+ profilePicParamsMap);

		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();

			jsonHandler.getProfileUpdateImageData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), (Activity)context);
							Constants.Profile.refreshProfile = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Still runs after finish(), because finish() only schedules the
						// activity's teardown, so the dialog is hidden either way.
						progressDialogView.hideDialog();
					}
				}
			}, profilePicParamsMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
