/*
 * Builds a drop-down picker from child views. A non-focusable EditText sits over a gradient box
 * and shows the current choice, with a triangle button at its right end. Tapping either one
 * toggles a list under the field. By default that list is a ListView of the string-array values on
 * a white rounded backing; after setAdapter it is a LinearLayout built from the adapter's views.
 * The flag field selects which list the two click handlers toggle. Every size comes from the
 * static dimensions times BaseConfig.density, and all drawn heights are scaled by scaleH.
 */
package com.zalrelia.justinmind.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.common.BaseConfig;

public class DropList extends RelativeLayout
{

	/**
	 * Holds the value last picked from the built-in list and stays null until a row is tapped;
	 * rows built by setAdapter never set it.
	 */
	public String str = null;
	int i = 0;
	private Context mContext;
	private BaseAdapter mBaseAdapter;

	public ListView mListView;
	private TextView textview;
	private EditText mEditText;

	/**
	 * Each instance's field initializers read these statics once, so changing them only affects
	 * widgets constructed afterwards.
	 */
	public static int XLkHeight = 40;
	public static int XLKWidth = 75;
	public static float ScaleW = 2.67f;

	private Triangle mTriangle;
	private CreateBack createBack;
	private CreateRect mCreateRect;
	private CreateList mCreateList;
	private String[] mValues;
	/**
	 * Set once this instance calls setAdapter; from then on it toggles mCreateList instead of
	 * mListView.
	 */
	private boolean flag = false;
	/**
	 * Index of the row last tapped in the built-in list; it is 0 until then.
	 */
	public int Position;
	/**
	 * Pixel sizes derived from the statics and the screen density; with density 2, mHeight is 80
	 * and mWidth is 150.
	 */
	private int mHeight = (int) (XLkHeight * BaseConfig.density);
	private int mWidth = (int) (XLKWidth * BaseConfig.density);
	private float scaleW = ScaleW;
	/**
	 * Vertical scale against a 44-unit reference; with mHeight 80 it is about 1.82, and every
	 * drawn height (40 * scaleH and so on) follows it.
	 */
	private float scaleH = mHeight / 44.0f;

	private LayoutParams mListLayoutParams;
	private LayoutParams mEditTextLayoutParams;
	private LayoutParams mListViewLayoutParams;
	private LayoutParams mTrigleLayoutParams;

	public DropList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		// The array needs at least one entry, since DropDownList shows mValues[0].
		mValues = getResources().getStringArray(R.array.search_index_list);
		// Create must run before DropDownList, which sets text on and hides the views that Create
		// builds.
		Create();
		DropDownList();
	}

	private void Create()
	{
		createBack = new CreateBack(mContext);
		mCreateRect = new CreateRect(mContext);
		mTriangle = new Triangle(mContext);
		mListView = new ListView(mContext);
		// With a still-null adapter this placeholder has no rows and is never added as a child;
		// setAdapter replaces it.
		mCreateList = new CreateList(mContext, mBaseAdapter);

		// Children are added in z-order: each backing view goes in just before the view it sits
		// under, so later additions draw on top.
		addEditText();
		getTriangle();
		getTextList();

		// The triangle area is 40 dp wide and 40 * scaleH tall; with density 2 and ScaleW 2.67 the
		// left margin is 150 - 60 = 90 px, so the button overlaps the right end of the field.
		mTrigleLayoutParams = new LayoutParams((int) (40 * BaseConfig.density), (int) (40 * scaleH));
		if (scaleW > 1.0f)
		{
			mTrigleLayoutParams.leftMargin = (int) (mWidth - 30 * BaseConfig.density);
		} else
		{
			mTrigleLayoutParams.leftMargin = (int) (mWidth - 30 * scaleW);
		}
		mTrigleLayoutParams.alignWithParent = true;
		// The gradient backing and the triangle share one LayoutParams object, so both occupy the
		// same rectangle.
		addView(new CreateSJBack(mContext), mTrigleLayoutParams);
		addView(mTriangle, mTrigleLayoutParams);

		// Room for four rows of mHeight plus 4 px; the top margin tucks the list about 5 * scaleH
		// under the field's bottom edge, e.g. 80 - 9 = 70 px with density 2.
		mListViewLayoutParams = new LayoutParams(mWidth, mHeight * 4 + 4);
		mListViewLayoutParams.topMargin = (int) (mHeight - 5 * scaleH);
		// Transparent so the white rounded CreateBack drawn beneath shows through.
		mListView.setBackgroundColor(Color.TRANSPARENT);
		addView(createBack, mListViewLayoutParams);
		addView(mListView, mListViewLayoutParams);
	}

	private void addEditText()
	{
		mEditTextLayoutParams = new LayoutParams(mWidth, mHeight);
		mEditText = new EditText(mContext);
		// No background of its own; the gradient CreateRect added just before it gives the look.
		mEditText.setBackgroundDrawable(null);
		mEditText.setTextSize(13.0f);
		// The constructor's DropDownList call replaces this text with the first value.
		mEditText.setText("选择你需要的内容");
		// Not focusable, so no keyboard opens and a tap reaches the click listener as a toggle.
		mEditText.setFocusable(false);
		mEditText.setSingleLine();
		addView(mCreateRect, mEditTextLayoutParams);
		addView(mEditText, mEditTextLayoutParams);

		// Toggles whichever list the current mode uses; the triangle's listener repeats the same
		// logic, so the two must be kept in step.
		mEditText.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (flag)
				{
					if (mCreateList != null)
					{
						// In adapter mode the white backing stays hidden whether the list opens
						// or closes.
						if (mCreateList.getVisibility() == View.VISIBLE)
						{
							mCreateList.setVisibility(View.GONE);
							if (createBack != null)
							{
								createBack.setVisibility(View.GONE);
							}
						} else
						{
							mCreateList.setVisibility(View.VISIBLE);
							if (createBack != null)
							{
								createBack.setVisibility(View.GONE);
							}
						}

					}
				} else
				{
					// In built-in mode the white backing is shown and hidden together with the
					// list.
					if (mListView != null)
					{
						if (mListView.getVisibility() == View.VISIBLE)
						{
							mListView.setVisibility(View.GONE);
							createBack.setVisibility(View.GONE);
						} else
						{
							mListView.setVisibility(View.VISIBLE);
							createBack.setVisibility(View.VISIBLE);
						}

					}
				}
			}
		});
	}

	/**
	 * Switches to adapter mode. The rows are the views the adapter returns during this call, so
	 * later data changes are not reflected, and the built-in ListView is hidden but stays in the
	 * layout.
	 */
	public void setAdapter(BaseAdapter baseAdapter)
	{
		mBaseAdapter = baseAdapter;
		getViewList();
		flag = true;
		mListView.setVisibility(View.GONE);
	}

	private void getViewList()
	{
		mCreateList = new CreateList(mContext, mBaseAdapter);
		// The height wraps its content, so it grows with the row count; CreateList makes each row
		// 40 * scaleH tall.
		mListLayoutParams = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
		mListLayoutParams.topMargin = (int) (mHeight - 5 * scaleH);
		addView(mCreateList, mListLayoutParams);
		mCreateList.setVisibility(View.GONE);
	}

	public void getTextList()
	{
		// Serves mValues to the built-in ListView; getView ignores convertView, builds a fresh
		// TextView on each call and leaves the latest one in the textview field.
		BaseAdapter badapter = new BaseAdapter()
		{
			@Override
			public View getView(final int position, View convertView,
					final ViewGroup parent)
			{
				textview = new TextView(mContext);
				textview.setTextColor(Color.BLACK);
				textview.setHeight(mHeight);
				textview.setWidth(mWidth);
				textview.setTextSize(15.0f);
				textview.setText(mValues[position]);
				textview.setGravity(Gravity.CENTER);
				return textview;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public Object getItem(int position)
			{
				return mValues[position];
			}

			@Override
			public int getCount()
			{
				return mValues.length;
			}
		};

		mListView.setAdapter(badapter);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				// Records the row's value and index, shows the value in the field, then closes the
				// list and its backing.
				str = mValues[position];
				setEditText(str);
				Position = position;
				mListView.setVisibility(View.GONE);
				createBack.setVisibility(View.GONE);
			}
		});

	}

	private void getTriangle()
	{
		mTriangle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clears the triangle's background on each tap, then toggles exactly as the text
				// field's listener does.
				mTriangle.setBackgroundColor(Color.TRANSPARENT);
				if (flag)
				{
					if (mCreateList != null)
					{
						if (mCreateList.getVisibility() == View.VISIBLE)
						{
							mCreateList.setVisibility(View.GONE);
							if (createBack != null)
							{
								createBack.setVisibility(View.GONE);
							}
						} else
						{
							mCreateList.setVisibility(View.VISIBLE);
							if (createBack != null)
							{
								createBack.setVisibility(View.GONE);
							}
						}

					}
				} else
				{
					if (mListView != null)
					{
						if (mListView.getVisibility() == View.VISIBLE)
						{
							mListView.setVisibility(View.GONE);
							createBack.setVisibility(View.GONE);
						} else
						{
							mListView.setVisibility(View.VISIBLE);
							createBack.setVisibility(View.VISIBLE);
						}

					}
				}

			}
		});
	}

	public void setEditText(String s)
	{
		mEditText.setText(s);
		Editable etext = mEditText.getText();
		// Puts the cursor after the last character of the new text.
		Selection.setSelection(etext, etext.length());
	}

	private void DropDownList()
	{
		// When called from the constructor flag is still false, so this branch runs.
		if (!flag)
		{
			setEditText(mValues[0]);
		} else
		{
			if (mValues != null)
			{
				setEditText(mValues[0]);
			} else
			{
				setEditText(mBaseAdapter.getItem(0).toString());
			}

		}
		// Leaves the widget collapsed, with only the field and the triangle visible.
		mEditText.setFocusable(false);
		mListView.setVisibility(View.GONE);
		createBack.setVisibility(View.GONE);
		mTriangle.setVisibility(View.VISIBLE);
		if (flag)
		{
			mCreateList.setVisibility(View.GONE);
		} else
		{
			mListView.setVisibility(View.GONE);
			createBack.setVisibility(View.GONE);
		}
	}

	private class CreateList extends LinearLayout
	{
		private LayoutParams mLayoutParams;

		public CreateList(Context context, String string)
		{
			super(context);
		}

		/**
		 * Adds one child per adapter position, each mWidth wide and 40 * scaleH tall; getView gets
		 * no convertView and no parent, and a null adapter yields an empty layout.
		 */
		public CreateList(Context context, BaseAdapter padapter)
		{
			super(context);
			if (padapter != null)
			{
				setOrientation(LinearLayout.VERTICAL);
				for (int i = 0; i < padapter.getCount(); i++)
				{
					mLayoutParams = new LayoutParams(mWidth,
							(int) (40 * scaleH));
					addView(padapter.getView(i, null, null), mLayoutParams);
				}
			}
		}
	}

	private class CreateRect extends ImageView
	{

		public CreateRect(Context context)
		{
			super(context);
		}
		/**
		 * Fills a box of mWidth by 40 * scaleH with 5 px corner radii and a top-to-bottom gradient
		 * from light to dark grey.
		 */
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			float[] f = { 5, 5, 5, 5, 5, 5, 5, 5 };
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(Color.DKGRAY);
			final int lightColor = Color.rgb(235, 235, 235);
			final int midColor = Color.rgb(215, 215, 215);
			final int darkColor = Color.rgb(185, 185, 185);
			final int[] gradata = { lightColor, midColor, darkColor };
			LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f,
					0.0f, 40 * scaleH, gradata, null, Shader.TileMode.CLAMP);
			paint1.setShader(linearGradient);
			ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(f, null, f));
			sd1.getPaint().setShader(linearGradient);
			sd1.setBounds(0, 0, mWidth, (int) (40 * scaleH));
			sd1.draw(canvas);
		}
	}

	private class CreateSJBack extends ImageView
	{
		public CreateSJBack(Context context)
		{
			super(context);
		}
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			float[] f = { 5, 5, 5, 5, 5, 5, 5, 5 };
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(Color.DKGRAY);
			final int lightColor = Color.rgb(235, 235, 235);
			final int midColor = Color.rgb(215, 215, 215);
			final int darkColor = Color.rgb(185, 185, 185);
			final int[] gradata = { lightColor, midColor, darkColor };
			LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f,
					0.0f, 33 * scaleH, gradata, null, Shader.TileMode.CLAMP);
			paint1.setShader(linearGradient);
			ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(f, null, f));
			sd1.getPaint().setShader(linearGradient);
			// The 33 px width is not scaled by density, unlike the height.
			sd1.setBounds(0, 0, 33, (int) (33 * scaleH));
			sd1.draw(canvas);
		}
	}

	private class CreateBack extends View
	{

		public CreateBack(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			float[] f = { 5, 5, 5, 5, 5, 5, 5, 5 };
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(Color.DKGRAY);
			ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(f, null, f));
			sd1.getPaint().setColor(Color.WHITE);
			sd1.getPaint().setStyle(Paint.Style.FILL);
			// The height follows the ListView's current height, so the white backing matches the
			// laid-out list; it is 0 before the list's first layout.
			sd1.setBounds(0, 0, mWidth, mListView.getHeight());
			sd1.draw(canvas);
		}
	}

	private class Triangle extends ImageView
	{
		ShapeDrawable sd1;
		/**
		 * Insets for the RoundRectShape's inner cut-out: rect[0] leaves a yellow band a fraction
		 * of a pixel wide, and rect[1] leaves a 20 px band, which onTouchEvent swaps in while
		 * pressed.
		 */
		RectF rect[] = { new RectF(0.1f, 0.1f, 0.1f, 0.1f),
				new RectF(20, 20, 20, 20), };
		RectF inset = rect[0];
		int[] mSJColors = { Color.GRAY, Color.YELLOW, };
		int mSJColor = mSJColors[0];

		public Triangle(Context context)
		{
			super(context);
		}

		/**
		 * Draws the yellow band, a grey and a white separator line at x 0 and 1, then a filled
		 * triangle pointing down; with density 2 and scaleH about 1.82 its corners are (12, 21.8),
		 * (48, 21.8) and (30, 58.2).
		 */
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			float[] f = { 0, 0, 5, 5, 5, 5, 0, 0 };
			sd1 = new ShapeDrawable(new RoundRectShape(f, inset, f));
			sd1.getPaint().setColor(Color.YELLOW);// 下拉框背景色
			sd1.getPaint().setStyle(Paint.Style.FILL);
			if (scaleW > 1.0f)
			{
				sd1.setBounds(0, 0, (int) (40 * BaseConfig.density),  (int) (40 * scaleH));
			} else
			{
			sd1.setBounds(0, 0, (int) (40 * scaleW), (int) (40 * scaleH));
			}
			sd1.draw(canvas);

			Paint paint2 = new Paint();
			paint2.setStyle(Paint.Style.FILL);
			paint2.setColor(Color.GRAY);
			canvas.drawLine(0, 2, 0, 40 * scaleH - 2, paint2);
			Paint paint3 = new Paint();
			paint3.setStyle(Paint.Style.FILL);
			paint3.setColor(Color.WHITE);
			canvas.drawLine(1, 2, 1, 40 * scaleH - 2, paint3);
			Paint paint = new Paint();
			// 设置画笔的抗锯齿效果。
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			// 设置画笔的颜色
			paint.setColor(mSJColor);
			Path path = new Path();
			if (scaleW > 1.0f)
			{
				path.moveTo(6 * BaseConfig.density, 12 * scaleH);
				path.lineTo(24 * BaseConfig.density, 12 * scaleH);
				path.lineTo(15 * BaseConfig.density, 32 * scaleH);
			} else
			{
				path.moveTo(8 * scaleW, 12 * scaleH);
				path.lineTo(34 * scaleW, 12 * scaleH);
				path.lineTo(21 * scaleW, 32 * scaleH);
			}
			path.close();
			canvas.drawPath(path, paint);
		}

		public boolean onTouchEvent(MotionEvent event)
		{
			// super runs first so the click listener still fires on release; returning true keeps
			// this view receiving the rest of the gesture, and any action other than ACTION_DOWN,
			// including a move, restores the thin band.
			super.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				inset = rect[1];
			} else
			{
				inset = rect[0];
			}
			postInvalidate();
			return true;
		}
	}
}
