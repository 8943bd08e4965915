/*
 * Generates a four-character code from uppercase letters and digits and draws it on a green
 * background. The code and sizes are static, so every instance shows the latest code and
 * constructing any instance replaces it. invaliChenkNum only redraws, so getNumber must be called
 * first to show a new code.
 */
package com.zalrelia.justinmind.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 验证码控件
 */
public class CaptchaView extends View{

	private Paint mTempPaint;
	private static int width;
	private static int height;
	protected static int SIZE = 4 ;
	public static String captchaCode;
	public static int line[][] = new int[3][4];
	private Context mContext;

	public CaptchaView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext=context;
		mTempPaint = new Paint();
		mTempPaint.setAntiAlias(true);
		mTempPaint.setTextSize(40);
		mTempPaint.setStrokeWidth(3);
		getNumber();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		 canvas.drawColor(Color.GREEN);//设置背景颜色
		 height=getHeight(); 
		 width = getWidth();
	     int x = 4;
	     int y = 36;
	     for(int i = 0;i < 4;i++){
	         canvas.drawText(captchaCode.charAt(i)+"", x, y, mTempPaint);
	         // Characters are spaced by a quarter of the view width: a 200 px wide view puts them
	         // at x 4, 54, 104 and 154.
	         x+=width/SIZE;
	     }
	}
	public static void getNumber() {
		 String word = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

			 String dest = "";

			 Random rond = new Random();
		    for(int i = 0;i < SIZE;i++){
		        dest += word.charAt(rond.nextInt(word.length()));
		    }
		    captchaCode = dest;
	}
	
	
	public void invaliChenkNum(){
		invalidate();
	}
}
