/*
 * Shows a textbook passed in the launching intent and lets the user add it to a per-user local
 * shopping cart, buy it at once, open the author's page, or download and open its sample PDF.
 * onCreate binds the views and reads the TEXT_BOOK_DETAILS extra, finishing at once if it is
 * missing. initViews loads the login token and user id from preferences, opens the cart table,
 * fills in the texts, labels the cart button from the stored cart, and requests the full
 * description, which MessageHandler later loads into the WebView. The amount chosen in AmountView
 * is used both when adding to the cart and when buying. Each click handler reads the token again,
 * so a login made after the screen opened takes effect. onDestroy closes the database and unbinds
 * the views.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.DownloadReceiverHolder;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.FileDownloadHelper;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.TextBookDetails;
import com.altatra.ksmaster.widgets.AmountView;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;

public class TextBookDetailsActivity extends BaseActivity {
	/**
	 * Starts at 1 and is replaced only by the AmountView change callback set up in initViews.
	 */
	private int amount = 1;//购买数量
	private TextBookDetails textBookDetails;
	private Unbinder bind;

	@BindView(R.id.home_page_textbook_details_top_img)
	protected CustomHeadView topImg;

	@BindView(R.id.home_page_textbook_details_name)
	protected TextView bookName;
	@BindView(R.id.home_page_textbook_details_author)
	protected TextView bookAuthor;
	@BindView(R.id.home_page_textbook_details_outline)
	protected TextView bookOutLine;

	@BindView(R.id.home_page_textbook_details_price)
	protected TextView bookPrice;


	@BindView(R.id.amount_view)
	protected AmountView amountView;

	@BindView(R.id.home_page_textbook_details_descript)
	protected WebView desWebView;//商品详细


	private SqlTableDao shoppingCartDao;
	private PreferenceStore preferences;

	/**
	 * An empty token means no user is logged in; both values are loaded in initViews and read
	 * again on clicks.
	 */
	private String token = "";
	private String userId = "";
	@BindView(R.id.home_page_textbook_details_shopping_cart_btn)
	protected Button shoppingCartBtn;
	private DownloadReceiverHolder requestTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_textbook_details_activity);
		// Views must be bound before initViews uses them; the unbinder is kept for onDestroy.
		bind = ButterKnife.bind(this);

		textBookDetails = (TextBookDetails) getIntent().getSerializableExtra("TEXT_BOOK_DETAILS");
		// When the extra is missing, initViews never runs, so preferences and shoppingCartDao stay
		// null; onDestroy checks the DAO for that case.
		if (textBookDetails == null) {
			Toast.makeText(this, "未找到该商品，请选择其他或者联系客服", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initViews();
		}
	}

	private void initViews() {
		setToolbarTitle("教材详情");

		preferences = new PreferenceStore(this, AppConstants.userInfoTable);

		token = (String) preferences.get("token", "");
		userId = (String) preferences.get("id", "");
		ClassifyDatabaseHelper classifyDatabaseHelper = new ClassifyDatabaseHelper(this);
		shoppingCartDao = new SqlTableDao(classifyDatabaseHelper.getWritableDatabase());

		// The cover path is relative and is appended to the resource base URL.
		topImg.setImageUri(Uri.parse(AppConstants.resUrl + textBookDetails.getFrontCover()));

		// The subtitle spans start at the name's length, so they also cover the separating space.
		// For example, name "Math" and subtitle "II" give "Math II" (length 7), and colour and
		// 12dp size apply to characters 4 to 7, i.e. " II".
		if (textBookDetails.getName() != null && !textBookDetails.getName().equals("")) {
			SpannableStringBuilder title = new SpannableStringBuilder(textBookDetails.getName());
			title.append(" ");
			if (textBookDetails.getSubTitle() != null) {
				title.append(textBookDetails.getSubTitle());
				title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_page_Subtitle_text)), textBookDetails.getName().length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setSpan(new AbsoluteSizeSpan(12, true), textBookDetails.getName().length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			bookName.setText(title);
		}

		bookAuthor.setText(textBookDetails.getAuthor() + " 著");
		bookOutLine.setText("\t\t\t" + textBookDetails.getOutline());
		bookPrice.setText("￥" + textBookDetails.getPrice());

		//判断加入购物车按钮是否可用
		if (token.equals("")) {
			shoppingCartBtn.setText("加入购物车");
		} else {
			shoppingCartDao.setTableName("shopping_cart_" + userId);
			if (shoppingCartDao.existsTextBook(textBookDetails.getId(), "17"))
				shoppingCartBtn.setText("已加入");
			else
				shoppingCartBtn.setText("加入购物车");
		}

		// Keeps amount in step with the picker so cart and buy actions use the current quantity.
		amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
			@Override
			public void onAmountChanged(View view, int amounts) {
				amount = amounts;
			}
		});

		Map<String, String> param = new HashMap<String, String>();
		param.put("id", textBookDetails.getId());
		// The handler holds the activity only weakly; request code 1 is the case MessageHandler
		// handles.
		NetworkRequester.getInstance().get(this, ApiPaths.bookDetail, param, new MessageHandler(this), 1);
	}

	/**
	 * 加入购物车按钮监听、样章下载监听
	 */
	@OnClick({R.id.home_page_textbook_details_shopping_cart_btn, R.id.home_page_textbook_details_case_down_btn})
	protected void ShoppingBtnClick(View view) {
		// The token is read again so that a login completed after this screen opened is
		// recognised.
		token = (String) preferences.get("token", "");
		if (token.trim().equals("")) {//未登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {//已登录
			switch (view.getId()) {
				case R.id.home_page_textbook_details_shopping_cart_btn:
					userId = (String) preferences.get("id", "");
					// The table is set again because the user id may have changed since initViews,
					// for example after logging in.
					shoppingCartDao.setTableName("shopping_cart_" + userId);
					// On success the button is relabelled and disabled; on failure it stays
					// enabled and a toast reports the error.
					if (shoppingCartDao.insertTextBook(textBookDetails.getId(), textBookDetails.getName(), textBookDetails.getPrice(), textBookDetails.getFrontCover(), "17", amount, textBookDetails.getWeight(), textBookDetails.getAuthor())) {
						shoppingCartBtn.setText("已加入");
						shoppingCartBtn.setEnabled(false);
					} else {
						shoppingCartBtn.setText("加入购物车");
						shoppingCartBtn.setEnabled(true);
						Toast.makeText(this, "添加购物车失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.home_page_textbook_details_case_down_btn:
					userId = (String) preferences.get("id", "");
					EventTracker.trackEvent(this, userId, textBookDetails.getName(), "PDF样章下载");

					// The full URL is the key the download helper uses to find an earlier download
					// record.
					final String url = AppConstants.resUrl + textBookDetails.getPdfFile();

					//检测该文件是否已经下载，如果下载完成直接打开文件，否则则开始下载
					DownloadFileInfo downloadedFile = FileDownloadHelper.getInstance(this).getDownloadFile(url);
					//文件从未下载，开始下载
					if (downloadedFile == null) {
						FileDownloadHelper.getInstance(this).startDownload(url, textBookDetails.getName());
					} else {
						// The file is expected under FileDownloader on external storage. If it was
						// removed there, the stale record is deleted and the break leaves the
						// switch without opening anything.
						File addr = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FileDownloader", downloadedFile.getFileName());
						if (!addr.exists()) {
							FileDownloadHelper.getInstance(this).deleteDownloadFile(downloadedFile.getUrl());//将文件记录表中的数据清除
							Toast.makeText(this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
							break;
						}

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Uri contentUri = FileProvider.getUriForFile(DeviceConfig.context, "com.altatra.ksmaster.fileProvider", addr);
							Log.v("zhangsan", "contentUri = " + contentUri);
							Log.v("zhangsan", "new File(addr) = " + new File(downloadedFile.getFilePath()));
							Log.v("zhangsan", "MIMEType = " + CommonUtils.getMimeType(new File(downloadedFile.getFilePath())));
							intent.setDataAndType(contentUri, CommonUtils.getMimeType(new File(downloadedFile.getFilePath())));
						} else {
							// Older versions accept a plain file URI; NEW_TASK is set on this path
							// only.
							intent.setDataAndType(Uri.fromFile(new File(downloadedFile.getFilePath())), CommonUtils.getMimeType(new File(downloadedFile.getFilePath())));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
						}
						Log.v("zhangsan", "intent.getData() = " + intent.getData());
						// startActivity throws when no installed app handles the file's type; the
						// user gets a toast instead of a crash.
						try {
							startActivity(intent);
						} catch (Exception ex) {
							Toast.makeText(this, "没有相关应用", Toast.LENGTH_SHORT).show();
							ex.printStackTrace();
						}
					}
					break;
			}
		}
	}

	/**
	 * 立即购买监听、作者详情监听
	 */
	@OnClick({R.id.home_page_textbook_details_buy_btn, R.id.home_page_textbook_details_author})
	protected void ViewClcik(View view) {
		switch (view.getId()) {
			case R.id.home_page_textbook_details_buy_btn://buy now
				// Buying requires a login; otherwise the login screen opens and nothing else
				// happens.
				Intent intent = new Intent();
				token = (String) preferences.get("token", "");
				if (token.trim().equals("")) {//未登录
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				// The chosen quantity is stored on the details object, which is sent as a one-item
				// list under the same extra key this screen reads as a single object.
				textBookDetails.setSelectNum(amount);
				List<TextBookDetails> textBookDetailsArr = new ArrayList<>();
				textBookDetailsArr.add(textBookDetails);

				intent.setClass(this, ConfirmOrderActivity.class);
				intent.putExtra("TEXT_BOOK_DETAILS", (Serializable) textBookDetailsArr);
				startActivity(intent);
				break;
			case R.id.home_page_textbook_details_author://教材作者
				// The author's member id is what the master details screen receives as MASTER_ID.
				Intent masterIntent = new Intent(this, MasterDetailsActivity.class);
				masterIntent.putExtra("MASTER_ID", textBookDetails.getMemberId());
				startActivity(masterIntent);
				break;
		}
	}

	/**
	 * Static, with a weak reference, so a reply arriving after the activity is gone does not keep
	 * it alive.
	 */
	private static class MessageHandler extends Handler {
		protected WeakReference<TextBookDetailsActivity> activityRef;

		protected MessageHandler(TextBookDetailsActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			TextBookDetailsActivity activity = activityRef.get();
			// A null WebView means the views were already unbound in onDestroy, so a late reply is
			// ignored.
			if (activity == null || activity.desWebView == null) {
				return;
			}
			super.handleMessage(msg);
			Log.v("zhangsan", "msg.what = " + msg.what);
			switch (msg.what) {
				case 1:
					Log.v("zhangsan", "msg.what = " + msg.obj.toString());
					// The reply for code 1 is a JSON object whose descript field is wrapped as
					// HTML and loaded with no base URL.
					JSONObject obj = (JSONObject) msg.obj;
					activity.desWebView.loadDataWithBaseURL(null, CommonUtils.getHtmlContent("", obj.getString("descript")), "text/html", "utf-8", null);
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver holder is unregistered only when one was set.
		if(requestTask != null) {
			requestTask.unregister();
		}
		// The DAO is null when onCreate finished early, so it is closed only when it exists.
		if (shoppingCartDao != null) {
			shoppingCartDao.closeDatabase();
		}

		// Unbinding runs last. It clears desWebView, so messages that arrive after this return at
		// the handler's null check.
		bind.unbind();
	}
}
