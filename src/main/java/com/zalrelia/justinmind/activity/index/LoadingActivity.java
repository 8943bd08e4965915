/*
 * Shows a splash screen with a rotating image and a progress bar that a countdown timer advances
 * every 100 ms for 2.5 s. When the timer ends, it starts the MainActivity of the parent activity
 * package and finishes this screen.
 */
package com.zalrelia.justinmind.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;

public class LoadingActivity extends BaseActivity {
	
	private static final Long WAIT_TIME = 2500L; //总时长,2500ms
	private static final Long INTERVAL_TIME = 100L; //间隔时间
	
	private ImageView mImageView;
	private Animation mRotate;
	private ProgressBar mLoadingProcess;
	private LoadingCountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_base_loading);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView(){
		mImageView = (ImageView) findViewById(R.id.image_base_loading_progress);
		//加载动画
		mRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		mImageView.startAnimation(mRotate);
		
		//定义进度条
		mLoadingProcess = (ProgressBar) findViewById(R.id.progress_base_loading_progress);

		// At 2500 ms in 100 ms steps the timer ticks about 25 times, adding 10 each time, so the
		// bar gains roughly 250 before onFinish runs.
		mCountDownTimer = new LoadingCountDownTimer(WAIT_TIME,INTERVAL_TIME);
		mCountDownTimer.start();
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops onFinish from opening the next screen after this one has already
		// been left.
		mCountDownTimer.cancel();
		super.onDestroy();
	}

	class LoadingCountDownTimer extends CountDownTimer{

		public LoadingCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			startActivity(new Intent(getApplicationContext(),com.zalrelia.justinmind.activity.MainActivity.class));
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mLoadingProcess.incrementProgressBy(10);
		}
		
	}
}
