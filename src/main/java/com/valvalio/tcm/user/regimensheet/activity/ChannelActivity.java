package com.valvalio.tcm.user.regimensheet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmHealthClassify;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.regimensheet.TipListMainView;
import com.valvalio.tcm.user.regimensheet.fragment.TipListMianFragment;
import com.valvalio.tcm.user.regimensheet.view.columnitem.bean.ChannelManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: "my channels" and "other channels" from the local DB. A tap moves a channel to the
 * other list; on leaving the lists are saved and the article tabs are told to rebuild.
 */
public class ChannelActivity extends BaseActivity {
	private List<TcmHealthClassify> userChannels = new ArrayList<TcmHealthClassify>();
	private List<TcmHealthClassify> otherChannels = new ArrayList<TcmHealthClassify>();
	private ChannelAdapter userAdapter;
	private ChannelAdapter otherAdapter;
	/** Set once a channel has moved; then the lists are saved on leaving. */
	private boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.activity_channel);
		GridView userGridView = (GridView) findViewById(R.id.userGridView);
		GridView otherGridView = (GridView) findViewById(R.id.otherGridView);
		userAdapter = new ChannelAdapter(userChannels);
		otherAdapter = new ChannelAdapter(otherChannels);
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
		userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// At least one channel stays, or the article screen would have no page.
				if (userChannels.size() > 1) {
					move(userChannels, otherChannels, position);
				}
			}
		});
		otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				move(otherChannels, userChannels, position);
			}
		});
		load(userChannels, userAdapter, "1");
		load(otherChannels, otherAdapter, "0");
	}

	/** Fills a list with the channels whose common column is whereArg. */
	private void load(final List<TcmHealthClassify> list, final ChannelAdapter adapter, String whereArg) {
		ChannelManage.getManage().initMsgList(new ChannelManage.ExecuteListener() {
			@Override
			public void executeSuccessfully(List<TcmHealthClassify> result) {
				list.addAll(result);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void executeFailure() {
			}
		}, whereArg);
	}

	private void move(List<TcmHealthClassify> from, List<TcmHealthClassify> to, int position) {
		to.add(from.remove(position));
		changed = true;
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	/** Leaving (back key or topbar): saves a change and sets the result TipListMianFragment expects. */
	@Override
	public void finish() {
		if (changed) {
			ChannelManage manage = ChannelManage.getManage();
			// save only inserts, so the old rows go first
			manage.deleteAllChannel();
			manage.saveUserChannel(userChannels, -1);
			manage.saveOtherChannel(otherChannels);
			TipListMianFragment.isChange = true;
			setResult(TipListMianFragment.ISCHENGE_RESULTCODE);
		} else {
			setResult(TipListMianFragment.NORMAL_RESULTCODE,
					new Intent().putExtra("selectPager", TipListMainView.dataChenge.getCurPosition()));
		}
		super.finish();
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
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	/** Grid of channel names, one TextView cell each. */
	private class ChannelAdapter extends BaseAdapter {
		private List<TcmHealthClassify> items;

		ChannelAdapter(List<TcmHealthClassify> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(mContext);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, UnitUtil.dip2px(10), 0, UnitUtil.dip2px(10));
				tv.setBackgroundColor(0xFFF2F2F2);
			}
			tv.setText(items.get(position).getCatlogName());
			return tv;
		}
	}
}
