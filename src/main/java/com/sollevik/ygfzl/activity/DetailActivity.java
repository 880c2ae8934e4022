/*
 * Shows one list entry: the title and description come straight from the launching intent's
 * extras, while the photo is fetched asynchronously from the URL in the "photo" extra and decoded
 * into the image view on success.
 */
package com.sollevik.ygfzl.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.ygfzl.R;

import org.apache.http.Header;

// 条目详情
public class DetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		// getExtras() is used without a null check, so the intent must carry extras holding title,
		// desc and photo.
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.title_tv_center)).setText(extras.getString("title"));
		((TextView) findViewById(R.id.detail_desc)).setText(extras.getString("desc"));
		findViewById(R.id.title_mv).setOnClickListener(this);
		photo = (ImageView) findViewById(R.id.detail_photo);

		// 加载图片，未到之前显示占位色块
		new AsyncHttpClient().get(extras.getString("photo"), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// decodeByteArray gives null for bytes that are not an image, and setting null
				// clears the view's bitmap.
				photo.setImageBitmap(BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();// 返回按钮
	}
}
