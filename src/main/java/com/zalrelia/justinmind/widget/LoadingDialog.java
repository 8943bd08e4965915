/*
 * Shows a centred dialog with no title that cannot be cancelled, 80% opaque and passing touches
 * through, with a percentage label updated by setMessage.
 */
package com.zalrelia.justinmind.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrelia.justinmind.R;

public class LoadingDialog extends Dialog{

	private TextView mProgressText;
	
	public LoadingDialog(Context context) {
		super(context);
		
		Window window = getWindow();
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
        
        WindowManager.LayoutParams lp = window.getAttributes();
        configWindow(window, lp);
        
		setContentView(R.layout.dialog_loading);	
		getWindow().getAttributes().gravity = Gravity.CENTER;
		
		mProgressText = (TextView) findViewById(R.id.text_dialog_loading);
		
		setCancelable(false);
	}
	
	/**
	 * 配置Window样式
	 * @param window
	 * @param lp
	 */
	private void configWindow(Window window, WindowManager.LayoutParams lp) {
		lp.alpha = 0.8f;
		// Touches go to the windows behind; each setFlags(0, mask) below clears the dim,
		// not-focusable and keep-screen-on flags.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setFlags(0, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public void setMessage(int progress) {
		// For example 42 shows "42%"; the value is not clamped.
		mProgressText.setText(progress + "%");
	}

}
