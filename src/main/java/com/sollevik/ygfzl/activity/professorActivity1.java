/*
 * Shows a row of category buttons above a ViewPager with one list page per category, and loads
 * each page's list from the server ten rows at a time. On create it checks the network, then
 * getcategory requests the categories using the "KEY" extra. On a "200" result, initMenu builds
 * one button and one page per category and binds the first page through initpages. initpages
 * points listView, layout_no_data, adapter and categorytype at one page and starts a refresh;
 * refresh and loadMore then call getAllStatusList, which appends each response to that page's
 * adapter. Swiping or tapping a button rebinds these fields to the new page and reloads it, and
 * tapping a row opens DetailActivity.
 */
package com.sollevik.ygfzl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.ygfzl.R;
import com.sollevik.ygfzl.adapter.MainPageAdapter;
import com.sollevik.ygfzl.adapter.ProfessorAdapter1;
import com.sollevik.ygfzl.app.constans.HttpConstants;
import com.sollevik.ygfzl.application.MyApplication;
import com.sollevik.ygfzl.bean.Articlec;
import com.sollevik.ygfzl.bean.Categoryd;
import com.sollevik.ygfzl.bean.ResponseData;
import com.sollevik.ygfzl.util.GsonUtil;
import com.sollevik.ygfzl.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class professorActivity1 extends BaseActivity implements View.OnClickListener{
	private TextView title_tv;
	private ImageView title_mv;
	/**
	 * Set in init from getApplication(); being static, it is shared by every instance of this
	 * activity.
	 */
	private static MyApplication appContext;// 全局Context
	private RelativeLayout layout_no_data;
	// 网络访问类
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	//数据包
	private ArrayList<Articlec> Category;
	/**
	 * Set from the categoryd list of the latest "200" list response and may be null; every list
	 * request's onFinish reads this shared field, not its own result.
	 */
	ArrayList<Categoryd> sortseel;
	
	//界面
	private TextView[] mButtons; //栏目按钮
	/**
	 * One inflated page per category, in the same order as Category and mButtons, so one index
	 * selects the matching page, name and button.
	 */
	List<View> views;
	ViewPager vp;
	
	/**
	 * Bound by initpages to the list on the page bound last, and reassigned on every page change.
	 */
	ZrcListView listView;
	View view;
	private ProfessorAdapter1 adapter;
	
	// 页数
	private int pageNo = 1;
	// 每页项目数
	private int pageSize = 10;

	// 是否刷新状态， true表示下拉刷新，false表示上拉加载更多。
	boolean refresh = false;
	
	/**
	 * Category name of the page bound last; refresh and loadMore pass it to getAllStatusList as
	 * the category to request.
	 */
	String categorytype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason2_activity);
		init();
	}
	
	public void init() {
		

		// 获取Application
		appContext = (MyApplication)getApplication();
		
		// When offline the Wi-Fi picker is opened, but init carries on and still sends the
		// category request.
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
			Intent mIntent = new Intent();
			mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			mIntent.putExtra("extra_prefs_show_button_bar", true);
			mIntent.putExtra("wifi_enable_next_on_connect", true);
			startActivity(mIntent);
		}
		
		//标题栏
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_tv.setText("癫痫医生");
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		
		vp = (ViewPager) findViewById(R.id.viewpager);  
		
		views = new ArrayList<View>();
		
		Bundle menu = getIntent().getExtras();
		// The "KEY" extra goes into HttpConstants.indexpic for the category request, and is
		// forwarded again to DetailActivity on item click.
		getcategory(menu.getString("KEY"));
	}
	
	private void initpages(View view,String category){
		
		// Each call rebinds listView, layout_no_data and adapter to the given page's view. Later
		// requests act on the page bound most recently.
		categorytype = category;
		
		// Looks up the list and empty-state view inside the given page view, not the activity
		// layout, because each page has its own copies.
		listView = (ZrcListView) view.findViewById(R.id.listview);
		layout_no_data = (RelativeLayout)view.findViewById(R.id.layout_no_data);
		
		// 设置样式
		SimpleHeader header = new SimpleHeader(this);		
		header.setTextColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
		header.setCircleColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
		listView.setHeadable(header);

		// 设置样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
		listView.setFootable(footer);

		// 设置item入场动画
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 下拉刷新事件回调
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 刷新中...
				refresh();
			}
		});
		// 上拉加载更多事件回调
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 加载中...
				loadMore();
			}
		});

		//点击Item监听
		listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
			}

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				
				Categoryd mCategoryd = adapter.getItem(position);

				Intent intent = new Intent();
				intent.setClass(professorActivity1.this,
						DetailActivity.class);
				// Each value is concatenated with "", so a null field arrives as the string "null"
				// rather than as a null extra.
				intent.putExtra("id", ""+mCategoryd.getId());
				intent.putExtra("title", ""+mCategoryd.getTitle());
				intent.putExtra("desc", ""+mCategoryd.getDescribe());
				intent.putExtra("photo", ""+mCategoryd.getImg());
				intent.putExtra("KEY",  getIntent().getExtras().getString("KEY"));
				startActivity(intent);

			}
		});
		
		// 设置适配器
		adapter = new ProfessorAdapter1(this);
		listView.setAdapter(adapter);
		
		// Starts the pull-down refresh, whose start listener above calls refresh() to load page 1
		// into the new adapter.
		listView.refresh();
	}
	
		
	/**************** 获取数据 ****************/
	// 刷新
	private void refresh() {
		refresh = true;
		// Resetting to page 1 and clearing rows before the request makes the refreshed list hold
		// only the new response.
		pageNo = 1;
		adapter.clearAdapter();
		getAllStatusList(categorytype, pageNo, pageSize);
	}

	// 加载更多
	private void loadMore() {
		refresh = false;
		// Advances before the request; e.g. after a refresh at pageNo 1, two load-mores ask for
		// pages 2 and 3.
		pageNo++;	
		getAllStatusList(categorytype, pageNo, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:// 返回按钮
			finish();
			break;
		}
	}

	/**************** 获取数据 ****************/
	protected void getAllStatusList(String category, int pageno, int pagesize) {

		// 应答落在发出请求时的页上
		ProfessorAdapter1 adapter = this.adapter;
		// Local copies are needed because initpages may rebind these fields to another page before
		// the response arrives. Worked case: a load-more with pageNo 3 on an empty adapter
		// requests page 1, while with ten rows already shown it requests page 3.
		ZrcListView listView = this.listView;
		RelativeLayout layout_no_data = this.layout_no_data;
		boolean refresh = this.refresh;
		// 列表为空时从第一页开始
		int page = (adapter.getCount() == 0 ? 1 : pageno);

		// 网络访问
		asyncHttpClient.get(HttpConstants.categoryd,
				HttpConstants.sortsel(category, ""+page, ""+pagesize),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// Decodes the body with the platform default charset before validating it
						// as JSON.
						String jsonData = new String(responseBody);

						JsonValidator mJsonValidator = new JsonValidator();
						boolean flag = mJsonValidator.validate(jsonData);

						// json数据格式错误
						if (!flag) {
							Toast.makeText(professorActivity1.this,
									"服务器json格式错误,正在抢修",
									Toast.LENGTH_SHORT).show();
							// Returns before parsing; onFinish still runs after this handler.
							return;
						}
						ResponseData mResponseData = (ResponseData) GsonUtil
								.fromJson(jsonData, ResponseData.class);
						/**************************************************************/
						// resultcode的值为200为成功返回值正常，
						// 返回其他值（如某些错误码）代表获取数据出现异常
						/*************************************************************/
						if (mResponseData.getResultcode().equals("200")) {

							// Stored in the shared field, which onFinish checks afterwards.
							sortseel = mResponseData.getResultvalue()
									.getCategoryd();

							// 空列表或没有列表时结束刷新或停止加载更多
							if (sortseel != null && sortseel.size() > 0) {

								// Rows are appended to the adapter bound when the request was
								// sent, e.g. page 2's ten rows follow page 1's ten.
								adapter.addData(sortseel);
								adapter.notifyDataSetChanged();
								if (refresh) {
									listView.setRefreshSuccess("加载成功"); // 通知加载成功
									// After a successful refresh the load-more footer is enabled,
									// so reaching the list's end triggers loadMore.
									listView.startLoadMore(); // 开启LoadingMore功能
								} else {
									listView.setLoadMoreSuccess();
								}

							} else if (refresh) {
								listView.setRefreshSuccess("加载成功");
							} else {
								// An empty load-more page stops further loading, marking the end
								// of the list.
								listView.stopLoadMore();
							}

						} else {
							Toast.makeText(professorActivity1.this,
									mResponseData.getResultmsg().toString(),
									Toast.LENGTH_SHORT).show();
							if (refresh) {
								listView.setRefreshFail("加载失败");
							} else {
								listView.stopLoadMore();
							}
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The loopj handler runs onFinish after onSuccess or onFailure, so the
						// empty-state view reflects this page's final row count.
						if (adapter.getCount() == 0) {
							layout_no_data.setVisibility(View.VISIBLE);
						} else {
							layout_no_data.setVisibility(View.GONE);
						}
						// 停止加载更多
						if (!refresh && sortseel == null) {
							listView.stopLoadMore();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(professorActivity1.this,
								"获取数据失败", Toast.LENGTH_SHORT)
								.show();
						if (refresh) {
							listView.setRefreshFail("加载失败");

						} else {
							listView.stopLoadMore();
						}
					}

				});
	}
	
	
	/**************************************************************/
	/********* 动态添加菜单 ********/
	/**************************************************************/
	public static void dynamicAdd(LinearLayout linearLayout,ArrayList<Articlec> menu) {
		// A null menu adds nothing; entry 0 gets the highlighted colours because page 0 is shown
		// first.
		if(menu!=null){
			for (int i = 0; i < menu.size(); i++) {
				TextView txt = new TextView(linearLayout.getContext());
				txt.setText(menu.get(i).getNname());
				 //设置颜色和背景
			    if(i==0){
			    	txt.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
			    	txt.setTextColor(Color.WHITE);
			    }else{
			    	txt.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.white));
			    	txt.setTextColor(Color.BLACK);
			    }
			     
			    txt.setTextSize(16);
			    txt.setGravity(Gravity.CENTER);
				// Padding is in pixels and the text size above is in scaled pixels, per these
				// TextView setters.
				txt.setPadding(26, 16, 26, 16);
				linearLayout.addView(txt);
			}
		}
        
	}
	
	/**************************************************************/
	/********* 初始化菜单分类列表 ********/
	/**************************************************************/
	private void initMenu(ArrayList<Articlec> category) {

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nu_pro_bar);
		
		// 动态添加菜单
		dynamicAdd(linearLayout,category);		
		
		if(category!=null){
			/*******每个栏目一页****************/
			for (int i = 0; i < category.size(); i++) {
				 // Inflated with a null parent, giving one independent page view per category, so
				 // the page count equals the button count.
				 view = getLayoutInflater().inflate(R.layout.reason1_activity, null);	  
			     views.add(view);  
			}
			
			//ViewPager适配器
			
			 MainPageAdapter mPagerAdapter = new MainPageAdapter(views);    
		     
			/**************************************************************/
			// 给ViewPager设置适配器
			/**************************************************************/
		     vp.setAdapter(mPagerAdapter);  
		     
		     if (!category.isEmpty())// 没有栏目则没有页
		     initpages(views.get(0),category.get(0).getNname());
		     
		     //初始显示第一页  
		     vp.setCurrentItem(0,true); 
		     
		    //ViewPager 的监听器  
		     vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){  
				
				//正在滑动时调用  
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					
				}
	
				//已经选择某个页面时调用  
				@Override
				public void onPageSelected(int position) {
					//根据当前选中的页面来改变菜单的颜色
					
					initpages(views.get(position),mButtons[position].getText().toString());
					
					vp.setCurrentItem(position,true);  
					
					// Recolours every button: the selected index gets white on title_color, the
					// rest black on white, matching dynamicAdd's initial look.
					for (int i = 0; i < Category.size(); i++) {
						 TextView bottom_btn = mButtons[i];
							if (i == position) {								 
								 bottom_btn.setTextColor(getResources().getColor(R.color.white));
								 bottom_btn.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.title_color));								 
							} else {
								 bottom_btn.setTextColor(getResources().getColor(R.color.black));
								 bottom_btn.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.white));								 
							}
					}
				}
	
				@Override
				public void onPageScrollStateChanged(int state) {
					
				} });
		     
		     
			/**************************************************************/
			// 获取菜单按钮并设置监听
			/**************************************************************/
			mButtons = new TextView[category.size()];

			for (int i = 0; i < category.size(); i++) {
				 // Expects the bar's children to be the TextViews appended by dynamicAdd, in
				 // category order.
				 mButtons[i] = (TextView) linearLayout.getChildAt(i);
				 // The index is kept as the tag and read back on click, since the changing loop
				 // variable cannot be captured by the listener.
				 mButtons[i].setTag(i);
				 mButtons[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the button of the current page reloads it directly, because
						// setCurrentItem to the index already shown does not fire onPageSelected.
						int position = (Integer) v.getTag();
						 
						// 换页由 onPageSelected 载入
						if (position == vp.getCurrentItem())
						initpages(views.get(position),mButtons[position].getText().toString());
						vp.setCurrentItem(position,true); 
						 
						  for (int i = 0; i < Category.size(); i++) {
								 TextView bottom_btn = mButtons[i];
									if (i == position) {
										 
										 bottom_btn.setTextColor(getResources().getColor(R.color.white));
										 bottom_btn.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
									} else {
										 bottom_btn
													.setTextColor(getResources()
															.getColor(R.color.black));
										 bottom_btn.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.white));
										 
									}
							}
					}});
			}

		}else{
			// A null category list, such as a "200" response without articlec, builds no menu and
			// no pages.
			Toast.makeText(professorActivity1.this,
					"服务器json格式错误,正在抢修",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**************** 获取数据 ****************/
		protected void getcategory(String nname) {
			/**************************************************************/
			// 网络访问
			/**************************************************************/
			asyncHttpClient.get(HttpConstants.articlec,
					HttpConstants.indexpic(nname),
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							// Same validate-then-parse sequence as the list request, with the same
							// toast on malformed JSON.
							String jsonData = new String(responseBody);
							JsonValidator mJsonValidator = new JsonValidator();
							boolean flag = mJsonValidator.validate(jsonData);
							// json数据格式错误
							if (!flag) {
								Toast.makeText(professorActivity1.this,
										"服务器json格式错误,正在抢修",
										Toast.LENGTH_SHORT).show();
								return;
							}
							ResponseData mResponseData = (ResponseData) GsonUtil
									.fromJson(jsonData, ResponseData.class);

							/**************************************************************/
							// resultcode的值为200为成功返回值正常，
							// 返回其他值（如某些错误码）代表获取数据出现异常
							/**************************************************************/
							if (mResponseData.getResultcode().equals("200")) {
								// Kept in a field because the button loops in onPageSelected and
								// onClick iterate over its size.
								Category = mResponseData.getResultvalue()
										.getArticlec();

								initMenu(Category);

							} else {
								Toast.makeText(professorActivity1.this,
										mResponseData.getResultmsg().toString(),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A failed category request leaves the bar and ViewPager empty, so no
							// list request is sent.
							Toast.makeText(professorActivity1.this,
									"获取数据失败", Toast.LENGTH_SHORT).show();
						}

					});
		}
}
