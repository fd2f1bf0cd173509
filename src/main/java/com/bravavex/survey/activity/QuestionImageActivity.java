/*
 * Previews a questionnaire photo full size and lets the user keep or discard it by writing
 * straight into the static QuestionActivity.qstact instance. The image comes from the static
 * bitmap field set by the caller, or is loaded from the app's upload URL when that field is null.
 */
package com.bravavex.survey.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

/**
 * @Description  问卷图片大图预览页面
 */
public class QuestionImageActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_back,btn_delete;
	private ImageView im_bigphoto;
	/**
	 * Static and set from outside; delete does not clear it, so a later opening may show it again.
	 */
	public static Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (bitmap==null) {
			mApp.manager.loadBitmap(mApp.image_upload_url, im_bigphoto);
		}else {
			im_bigphoto.setImageBitmap(bitmap);
		}
		btn_back.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.question_bigimage;
	}
	
	
	@Override
	public void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		im_bigphoto = (ImageView) findViewById(R.id.im_bigphoto);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			isBackGroundToForeGroud = false;
			if (bitmap!=null) {
				// Only a locally held image is pushed back; a URL-loaded preview leaves the
				// questionnaire photo untouched.
				QuestionActivity.qstact.photo_Bitmap = bitmap;
				QuestionActivity.qstact.user_photo.setImageBitmap(bitmap);
			}
			this.finish();
			break;
		case R.id.btn_delete:
			isBackGroundToForeGroud = false;
			// Delete clears the questionnaire's photo and the manager's copy, and sets image_yulan
			// to true.
			QuestionActivity.qstact.photo_Bitmap = null;
			QuestionActivity.qstact.user_photo.setImageBitmap(null);
			mApp.manager.photebitmap=null;
			mApp.image_yulan = true;
			this.finish();
			break;
		default:
			break;
		}
	}

	
}
