/*
 * Shows one price report at a time in a WebView and steps back and forth through a list of reports
 * passed in the launching intent as JSON, along with paging numbers and the channel. Next and
 * previous come either from the buttons or from horizontal flings, and both paths share
 * mPricePosition. Each path moves the position first and then calls loadWeb, which shows the
 * report at that position. When a step forward runs past the end of the list, PriceTask requests
 * the next page, appends its reports and then loads the new position; if that fails, it steps page
 * and position back. The navigation buttons are off while a step or a page request is in flight
 * and come back on when loading ends.
 */
package com.zalrelia.justinmind.activity.price;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mob.tools.utils.ResHelper;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.price.PriceSearchPacket;
import com.zalrelia.justinmind.protocols.price.model.ChannelNode;
import com.zalrelia.justinmind.protocols.price.model.PriceNewsNode;
import com.zalrelia.justinmind.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener{
	
	/**
	 * Path of the cached share image, set each time the share icon is tapped; it is null when
	 * writing the image failed, so the share then goes out without a picture.
	 */
	public static String TEST_IMAGE;
	protected ImageView mTitleReturnButton;
	protected TextView mTitleText;
	protected ProgressBar mTitleProgress;
	private Button mPricePreButton;
	private Button mPriceNextButton;
	private ImageView mPriceShareButton;
	private LoadingDialog mLoadingDialog;
	private WebView mPriceDetailsWeb;
	private Gson mGson=new Gson();
	/**
	 * Index of the shown report in mPriceNodeList; it equals the list size only while PriceTask
	 * fetches the next page, and PriceTask steps it back if nothing arrives.
	 */
	private Integer mPricePosition;
	private ChannelNode mChannelNode;//传递过来的ChannelNode，用于请求下一页以及下一页数据存储
	private List<PriceNewsNode> mPriceNodeList;//传递过来的mPriceNodeList，用于列表显示以及下一页数据存储
	private int page=1;//当前页码，第一次打开默认加载第一页内容
	private int size=20;//没页内容大小，默认20条
	/**
	 * Compared with the list size to tell when the last report has been reached, and refreshed
	 * from each fetched page.
	 */
	private int total=0;//总记录数
	private TextView caigouTextView;
	private int sumRow=0;//累计行数
	private GestureDetector myGestureDetector;//手势
	private LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.news_detail);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mLoadingDialog=new LoadingDialog(this);
		myGestureDetector = new GestureDetector(this);//创建手势对象
		mTitleText = (TextView)findViewById(R.id.text_title);
		mTitleText.setText(R.string.detailactivity_price);
		mTitleReturnButton = (ImageView)findViewById(R.id.image_title_return);
		mTitleReturnButton.setOnClickListener(this);
		layout=(LinearLayout) findViewById(R.id.layout_1);
		layout.setVisibility(View.VISIBLE);
		caigouTextView=(TextView) findViewById(R.id.text_caigou);
		mTitleReturnButton.setEnabled(false);
		mPricePreButton= (Button)findViewById(R.id.button_news_pre);
		mPricePreButton.setEnabled(false);
		mPriceNextButton= (Button)findViewById(R.id.button_news_next);
		mPriceNextButton.setEnabled(false);
		mPriceShareButton = (ImageView)findViewById(R.id.image_title_search);
		mPriceShareButton.setImageResource(R.drawable.share1);
		mPriceShareButton.setOnClickListener(this);
		mPricePreButton.setOnClickListener(this);
		mPriceNextButton.setOnClickListener(this);
		// The extras must be present and carry position, page, size, total, the channel node as
		// JSON and the report list as JSON, which getPriceNodeList reads.
		mPricePosition=getIntent().getExtras().getInt("position");
		page=getIntent().getExtras().getInt("page");
		sumRow=getIntent().getExtras().getInt("size");
		size=getIntent().getExtras().getInt("size");
		total=getIntent().getExtras().getInt("total");
		// The channel id from this node is the price code sent when PriceTask asks for the next
		// page.
		mChannelNode=mGson.fromJson(getIntent().getExtras().getString("channelNode"), ChannelNode.class);
		mPriceNodeList=getPriceNodeList();
		mPriceDetailsWeb=(WebView)findViewById(R.id.web_news_details);
		mPriceDetailsWeb.setOnTouchListener(this);
		mPriceDetailsWeb.setWebViewClient(new webViewClient());
		mPriceDetailsWeb.setWebChromeClient(new webChromeClient());
		layout.setOnClickListener(this);
		loadWeb();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadWeb(){
		mPriceDetailsWeb.getSettings().setJavaScriptEnabled(true);
		mPriceDetailsWeb.setBackgroundColor(Color.TRANSPARENT);
		// Callers must keep mPricePosition inside the list; stepping past the end goes through
		// PriceTask, which appends items before calling this.
		PriceNewsNode priceNode = mPriceNodeList.get(mPricePosition);
		caigouTextView.setText("行情采集员: "+mPriceNodeList.get(mPricePosition).getAdminName()+" "+mPriceNodeList.get(mPricePosition).getAdminPhone());
		mPriceDetailsWeb.loadUrl(priceNode.getUrl());//加载url
		mPricePreButton.setEnabled(true);//设置按钮可用
		mTitleReturnButton.setEnabled(true);
		mPriceNextButton.setEnabled(true);
	}
	
	/**
	 * Parses the priceNodeList extra, which must be a JSON array, by turning each element back
	 * into text and reading it as a PriceNewsNode; the list must not be empty for the first
	 * loadWeb, and PriceTask later appends to it.
	 */
	private List<PriceNewsNode> getPriceNodeList(){
		JsonParser jsonParser = new JsonParser(); 
		List<PriceNewsNode> priceNodeList=new ArrayList<PriceNewsNode>();
		String jsonPriceNodeList=getIntent().getStringExtra("priceNodeList");//获取传递的List<PriceNewsNodeList>
		JsonElement priceElement = jsonParser.parse(jsonPriceNodeList);  
		JsonArray priceArray = priceElement.getAsJsonArray();  
		Iterator<JsonElement> it = priceArray.iterator();  
		while (it.hasNext()) {  
			priceElement = it.next();  
			jsonPriceNodeList=priceElement.toString();
			PriceNewsNode priceNode = mGson.fromJson(jsonPriceNodeList, PriceNewsNode.class);
			priceNodeList.add(priceNode);
		}
		return priceNodeList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			// Hands result code 201 back to the caller before closing.
			Intent i=new Intent(this,MainActivity.class);
	        setResult(201,i);
	        finish();
			break;
		case R.id.image_title_search:
			OnekeyShare oks = new OnekeyShare();  
			PriceNewsNode priceNode = mPriceNodeList.get(mPricePosition);
			oks.setTitle(priceNode.getTitle());  
			try{
				// The share image is written from a drawable into the cache directory only when
				// the file is missing, so later shares reuse it; any failure on the way sets
				// TEST_IMAGE to null.
				String cachePath = ResHelper.getCachePath(this,null);
				TEST_IMAGE = cachePath + "share_img2.png";
				File file = new File(TEST_IMAGE);
		        if (!file.exists()) {
		            file.createNewFile();
		            Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.share);
		            FileOutputStream fos = new FileOutputStream(file);
		            pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
		            fos.flush();
		            fos.close();
		        }
		    } catch(Throwable t) {
		        t.printStackTrace();
		        TEST_IMAGE = null;
		    }
			oks.setImagePath(TEST_IMAGE);  // imagePath是图片的本地路径
		    oks.setUrl(priceNode.getUrl());
		    oks.setTitleUrl(priceNode.getUrl());
		    oks.setText(priceNode.getTitle()+"\n");
		    oks.setSilent(false);  // 启动分享GUI  
		    oks.show(this);  
			break;
			
		case R.id.layout_1://拨打电话
			// Opens the dialer rather than placing a call, with dashes stripped from the
			// collector's number, so 021-1234 becomes tel:0211234.
			Intent phoneIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:"+mPriceNodeList.get(mPricePosition).getAdminPhone().replace("-", "")));
			startActivity(phoneIntent);
			break;
			
		case R.id.button_news_pre://上一条
			// At the first report, only a message is shown and the position stays.
			if(mPricePosition==0){
				showMessage(getResources().getString(R.string.news_details_no_pre));
			}else{
				mPricePosition=--mPricePosition<0?0:mPricePosition;//越界值判断
				mTitleReturnButton.setEnabled(false);//禁用按钮
				mTitleReturnButton.setEnabled(false);
				mPriceNextButton.setEnabled(false);
				loadWeb();
			}
			break;
			
		case R.id.button_news_next://下一条
			// Stops only at the last loaded report when the list already holds all total reports;
			// with 20 loaded of total 45, position 19 goes on to fetch page 2.
			if(mPricePosition==mPriceNodeList.size()-1 && mPriceNodeList.size()==total){
				showMessage(getResources().getString(R.string.news_details_no_next));//判断是否是最后一条记录
			}else{
				++mPricePosition;
				// A position equal to the list size means the next report isn't loaded yet, so
				// PriceTask fetches the next page and shows it; otherwise the loaded report is
				// shown at once.
				if(mPricePosition==mPriceNodeList.size()){
					//加载更多
					new PriceTask().execute(new Void[] { null });
				}else{
					loadWeb();
				}
			}
			break;
		}
	}
	
	/**
	 * Keeps link navigation inside this WebView and ties the loading dialog and the button state
	 * to page loads.
	 */
	class webViewClient extends WebViewClient {
		@Override
		//点击网页上的的链接，需要继续由该程序自己接管，通过这种方法返回一个 
		//true，表示由我自己的 webView 视图打开处理，而不是第三方的 WebView 视图。
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mLoadingDialog.show();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
			// Re-enables navigation once the page has finished, after the dialog is closed.
			mTitleReturnButton.setEnabled(true);
			mPricePreButton.setEnabled(true);
			mPriceNextButton.setEnabled(true);
		}
	}
	
	class webChromeClient extends WebChromeClient{
		@Override
			public void onProgressChanged(WebView view, int newProgress) {
			// Passes the load percentage to the loading dialog.
			mLoadingDialog.setMessage(newProgress);                        
		}
	}
	
	//加载下一页
	class PriceTask extends AsyncTask<Void, Void, String> {
		/**
		 * Fetches the next page of reports for the channel: onPreExecute raises page and fills the
		 * request, doInBackground posts it, and onPostExecute parses the reply and either appends
		 * the reports or undoes the step.
		 */
		PriceSearchPacket pricePacket = new PriceSearchPacket();

		@Override
		protected void onPreExecute() {
			mTitleReturnButton.setEnabled(false);//禁用按钮
			mPricePreButton.setEnabled(false);
			mPriceNextButton.setEnabled(false);
			mPriceDetailsWeb.setWebChromeClient(new webChromeClient());
			// page is raised before the request, and onPostExecute lowers it again when the reply
			// fails or is empty, so a later attempt asks for the same page.
			pricePacket.setPage(++page);//下一页
			pricePacket.setSize(size);
			pricePacket.setKeyWords("");
			pricePacket.setPricecode(mChannelNode.getId());
			priceController.execute(pricePacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				responseStr = httpClient.postRequest("http://phone.example/steelphone", pricePacket);
			} catch (Exception ex) {
				// Any exception becomes an empty reply string, so onPostExecute still runs and
				// reports the failure through the parsed packet.
				responseStr = "";
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			mTitleReturnButton.setEnabled(true);//恢复按钮
			mPricePreButton.setEnabled(true);
			mPriceNextButton.setEnabled(true);
			mLoadingDialog.dismiss();
			BasePacket basePacket = newsController.execute(responseStr);
			if(!basePacket.isActionState()){
				showMessage(basePacket.getActionMessage());
				// Undoes both increments, so the position returns to the last loaded report, for
				// example from 20 back to 19 when a list of 20 could not grow.
				page--; mPricePosition--;
			}else{
				pricePacket.setBody(basePacket.getBody());
				List<PriceNewsNode> priceNodeList=pricePacket.getPrice_list();//获取行情
				if(priceNodeList==null || priceNodeList.isEmpty()){
					showMessage(getResources().getString(R.string.news_details_no_next));
					page--; mPricePosition--;
					return;
				}
				// The server's count replaces total, so the end-of-list check uses the latest
				// figure.
				total=pricePacket.getTotal_counts();
				sumRow+=priceNodeList.size();
				for(PriceNewsNode priceNode:priceNodeList){
					mPriceNodeList.add(priceNode);
				}
				// The new reports start at the old list size, which equals mPricePosition, so
				// loadWeb shows the first fetched report.
				loadWeb();
			}
		}
	}
	
	//滑动切换
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the web view go to the gesture detector, which calls onFling for swipes.
		return myGestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when vertical travel is under 100 pixels and horizontal travel is
		// over 100; a left swipe steps forward like the next button, and a right swipe steps back
		// like the previous button.
		if(Math.abs(e1.getY() - e2.getY()) < 100){
			// While a page or a report loads the buttons are off, and a swipe waits the same way.
			if ((e1.getX() - e2.getX()) > 100 && mPriceNextButton.isEnabled()){// 向左滑动
				if(mPricePosition==mPriceNodeList.size()-1 && mPriceNodeList.size()==total){
					showMessage(getResources().getString(R.string.news_details_no_next));//判断是否是最后一条记录
					return false;
				}else{
					++mPricePosition;
					if(mPricePosition==mPriceNodeList.size()){
						//加载更多
						new PriceTask().execute(new Void[] { null });
					}else{
						loadWeb();
					}
				}
			}
			if ((e1.getX() - e2.getX()) < -100 && mPricePreButton.isEnabled()){// 向右滑动
				if(mPricePosition==0){
					showMessage(getResources().getString(R.string.news_details_no_pre));
				}else{
					mPricePosition=--mPricePosition<0?0:mPricePosition;//越界值判断
					mTitleReturnButton.setEnabled(false);//禁用按钮
					mTitleReturnButton.setEnabled(false);
					mPriceNextButton.setEnabled(false);
					loadWeb();
				}
			}
		}
		// The fling is never marked as consumed, so the web view still gets the touch.
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
