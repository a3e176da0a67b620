/*
 * Lists the comments on one article, passed in the intent extra "tip", and lets a logged-in user
 * post a new one. A PageListViewBuilder controller drives paging: it calls commentLoader for each
 * page, and the loader fetches comments by article id and feeds the results into the data store.
 * Sending a comment posts it through YangshengService, and on success refreshes the list through
 * the same controller and clears the input box.
 */
package com.valvalio.tcm.user.regimensheet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.entity.meta.TcmHealthRemark;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.regimensheet.adapter.CommentAdapter;
import com.valvalio.tcm.user.regimensheet.service.YangshengService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 评论列表
 *
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Number of comments requested per page from the service.
	 */
	private static final int PAGE_SIZE = 20;

	private ListView commentList;

	private CommentAdapter commentAdapter;

	/**
	 * Paging controller; onClick calls refresh on it after a successful send.
	 */
	private PageListViewBuilder.PageListViewController<TcmHealthRemark> pc;

	private EditText commentEditText;// 评论编辑框

	private Button sendCommentBtn;// 发送评论按钮
	private TcmHealthArticle tcmFoodMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		// Both the loader and onClick dereference this article's id, so the extra must be present.
		tcmFoodMenu = (TcmHealthArticle) getIntent()
				.getSerializableExtra("tip");
		setContentView(R.layout.yangsheng_activity_comment_list);
		commentList = (ListView) findViewById(R.id.comment_list);
		commentAdapter = new CommentAdapter(this, new ArrayList<TcmHealthRemark>());
		pc = PageListViewBuilder.buildAndRefresh(commentList, commentAdapter, commentLoader);
		commentEditText = (EditText) findViewById(R.id.comment);
		sendCommentBtn = (Button) findViewById(R.id.btn_send_comment);
		sendCommentBtn.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Released here; a request still in flight can still run its callback after the activity
		// is destroyed.
		tcmFoodMenu = null;
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	// 评论列表加载
	private PageListViewBuilder.DataLoader<TcmHealthRemark> commentLoader = new PageListViewBuilder
			.DataLoader<TcmHealthRemark>() {
		@Override
		public void load(int page, DataStore<TcmHealthRemark> dataStore) throws Exception {

			super.load(page, dataStore);
			YangshengService.getComments(PAGE_SIZE, page, "" + tcmFoodMenu.getId(), new
					OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {

							if (responseObject.isSuccess()) {
								dataStore.addPageData(responseObject.getArrayData(TcmHealthRemark.class));
							} else {
								// An empty page is still handed to the data store on failure so
								// the paging request completes, and the server message is then
								// shown as a toast.
								dataStore.addPageData(new ArrayList<TcmHealthRemark>());
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
							}
						}
					});
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_send_comment:// 发表评论
				if (!AuthService.checkLoginStatusAndJump(this)) {
					return;
				}

				// Concatenating with "" turns the Editable into a String; only zero-length text is
				// rejected, so whitespace-only comments are sent.
				String commentContent = commentEditText.getText() + "";
				if (TextUtils.isEmpty(commentContent)) {// 评论内容为空
					return;
				}
				// The button stays disabled until the response arrives, which stops repeated taps
				// from posting the same comment twice; both branches below re-enable it.
				sendCommentBtn.setEnabled(false);
				YangshengService.sendComment("" + tcmFoodMenu.getId(), commentContent, new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject responseObject) {

						if (responseObject.isSuccess()) {
							pc.refresh();
							commentEditText.setText("");
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
						sendCommentBtn.setEnabled(true);

					}
				});
				// Logged as soon as the request is issued, whatever the server later answers.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event343");// 事件统计
				break;

			default:
				break;
		}
	}
}
