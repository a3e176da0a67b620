/*
 * Lets the user pick symptoms from a two-level list and hands the picks back to the caller.
 * Catalog rows load asynchronously into the left list, and tapping one loads that catalog's
 * symptoms into the right list. Checking a symptom goes through onItemSelected, which keeps two
 * ';'-terminated buffers of names and ids in step with the grid of picks inside the sliding
 * drawer. Removing a pick from the grid goes through the same method and also clears the matching
 * checkbox. The top bar's right button returns both buffers as the "names" and "values" extras,
 * and its label reads skip while nothing is chosen.
 */
package com.valvalio.tcm.user.my.activity.asking;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.meta.TcmConsultCatlog;
import com.valvalio.tcm.entity.meta.TcmConsultSym;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择症状
 */
public class SymptomActivity extends BaseActivity {

	private Topbar topbar;
	/**
	 * Parallel ';'-terminated lists of the chosen names and ids, in the order they were picked.
	 * For example, picking A (id 12) and then B (id 7) gives "A;B;" and "12;7;".
	 */
	private StringBuffer sbNames = new StringBuffer();
	private StringBuffer sbValues = new StringBuffer();
	private ListView groupListView, childListView;
	/**
	 * Row maps with "name", "value" (the id as a string) and "checked" ("true"/"false"); childList
	 * is the same list object the child adapter holds, so edits to its maps show on the next
	 * redraw.
	 */
	private List<Map<String, String>> groupList, childList;
	private SymptomListViewAdapter groupAdapter, childAdapter;
	private View selectedTextView;
	private GridView selectedGridView;
	private GridViewAdapter gridViewAdapter;
	private TextView handleText;

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	/**
	 * Rows shown in the drawer grid, one per pick, mirroring the two buffers above.
	 */
	private List<Map<String, String>> gridList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each lifecycle callback passes the activity to the application object before the
		// framework's own handling.
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ask_symptom_listfragment);

		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightBtnText("跳过");
		// Returns whatever is in the buffers; with nothing picked both extras are empty strings.
		topbar.setRightBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("names", sbNames.toString());
				intent.putExtra("values", sbValues.toString());
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		groupListView = (ListView) findViewById(R.id.groupListView);
		childListView = (ListView) findViewById(R.id.childListView);
		selectedTextView = findViewById(R.id.handle);
		selectedGridView = (GridView) findViewById(R.id.content);

		handleText = (TextView) findViewById(R.id.handleText);

		gridList = new ArrayList<Map<String, String>>();

		gridViewAdapter = new GridViewAdapter();
		selectedGridView.setAdapter(gridViewAdapter);

		initListView();

		// Tapping anywhere on a symptom row flips its checkbox, which fires the checkbox listener
		// set in the child adapter, so row taps and direct checkbox taps share one path.
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CheckBox checkBox = (CheckBox) arg1
						.findViewById(R.id.symptomCheckBox);
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				} else {
					checkBox.setChecked(true);
				}
				// Records an analytics event for the symptom tap.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event269");
			}
		});

		selectedTextView.setPressed(true);
		selectedTextView.setClickable(true);
		selectedTextView.setFocusable(true);

		selectedTextView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable down;
				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下处理
					Drawable up = getResources().getDrawable(
							R.drawable.selected_up);
					up.setBounds(0, 0, up.getMinimumWidth(),
							up.getMinimumHeight());
				} else if (event.getAction() == MotionEvent.ACTION_UP) { // 抬起处理


					down = getResources().getDrawable(R.drawable.selected_down);
					down.setBounds(0, 0, down.getMinimumWidth(),
							down.getMinimumHeight());

				}

				return true;
			}
		});
		animationInit();

	}

	private void animationInit() {
		final SlidingDrawer handle = (SlidingDrawer) findViewById(R.id.handleLayout);

		handle.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
			}
		});

		handle.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
			}
		});

		handle.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
			public void onScrollStarted() {
			}

			// setCompoundDrawables draws nothing for a drawable without bounds, so both arrows get
			// bounds from their minimum size before one is chosen.
			public void onScrollEnded() {
				Drawable down = getResources().getDrawable(
						R.drawable.selected_down);
				down.setBounds(0, 0, down.getMinimumWidth(),
						down.getMinimumHeight());

				Drawable up = getResources().getDrawable(R.drawable.selected_up);
				up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
				// 根据抽屉开合状态切换箭头图标
				if (handle.isOpened()) {
					handleText.setCompoundDrawables(null, null, up, null);
				} else {
					handleText.setCompoundDrawables(null, null, down, null);
				}

			}
		});
	}

	/**
	 * 症状目录
	 */
	private void initListView() {
		// Nothing happens if the catalog load returns null or empty; both lists then stay without
		// adapters.
		StaticDataModel.getConsultCatalogListFromSL(new SimpleTaskUtil.ForeTask<List<TcmConsultCatlog>>() {

			@Override
			public void run(final List<TcmConsultCatlog> result, final Exception e) {
				if (null == result || result.isEmpty()) {
					return;
				}

				groupList = new ArrayList<Map<String, String>>();
				for (TcmConsultCatlog tcc : result) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", tcc.getCCatlogName());
					// The id is stored as a string so it can be passed straight to the symptom
					// query and compared with equals.
					map.put("value", "" + tcc.getCCatlogId());
					map.put("checked", "false");
					groupList.add(map);
				}

				groupAdapter = new SymptomListViewAdapter(SymptomActivity.this,
						groupList, "group");
				groupListView.setAdapter(groupAdapter);
				groupListView.setOnItemClickListener(itemClickListener);

				// Nested in the catalog callback so groupList exists and is non-empty here; the
				// first catalog's symptoms are shown because selectedItem starts at 0, which also
				// highlights that row.
				StaticDataModel.getConsultSymListFromSL(
						groupList.get(0).get("value"), new SimpleTaskUtil.ForeTask<List<TcmConsultSym>>() {

							@Override
							public void run(final List<TcmConsultSym> result, final Exception e) {
								if (result == null || result.size() == 0) {
									return;
								}
								childList = new ArrayList<Map<String, String>>();
								for (TcmConsultSym tcs : result) {
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", tcs.getCSymptomName());
									map.put("value", "" + tcs.getCSymptomId());
									map.put("checked", "false");
									childList.add(map);
								}
								childAdapter = new SymptomListViewAdapter(
										SymptomActivity.this, childList,
										"child");
								childListView.setAdapter(childAdapter);

							}
						});
			}
		});

	}

	/**
	 * Index of the highlighted catalog row, read by the group adapter on every redraw.
	 */
	private int selectedItem = 0;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			selectedItem = position;

			// Forces the group rows to rebind so the highlight moves to the tapped row.
			groupAdapter.notifyDataSetInvalidated();

			StaticDataModel.getConsultSymListFromSL(groupList.get(position).get("value"), 
					new SimpleTaskUtil.ForeTask<List<TcmConsultSym>>() {
						@Override
						public void run(final List<TcmConsultSym> result, final Exception e) {
							// An empty or failed load leaves the previous catalog's symptoms on
							// screen.
							if(result == null || result.size() == 0){
								return;
							}
							childList = new ArrayList<Map<String,String>>();
							for (TcmConsultSym tcs : result) {
								Map<String,String> map = new HashMap<String, String>();
								map.put("name", tcs.getCSymptomName());
								map.put("value", ""+tcs.getCSymptomId());
								map.put("checked", "false");
								childList.add(map);
							}
							childAdapter = new SymptomListViewAdapter(SymptomActivity.this, childList, "child");
							childListView.setAdapter(childAdapter);
						}
					});
			
			// Records an analytics event for the catalog tap.
			MobclickAgent.onEvent(MyApplication.getInstance(), "event270");
			// 获取对应的症状列表
		}
	};

	/**
	 * Returns the start of the whole entry in a ";"-terminated list, or -1 when it is absent.
	 */
	private static int indexOfEntry(StringBuffer sb, String entry) {
		// Prefixing ";" lets the first entry match like the rest, and the match index in the
		// prefixed string equals the entry's start in sb. For sb "A;B;" and entry "B", ";A;B;"
		// holds ";B;" at 2, and B starts at 2 in sb.
		return (";" + sb).indexOf(";" + entry + ";");
	}

	/**
	 * Takes a command in the first character of names: '+' adds a pick, '-' removes one unchecked
	 * in the list, and 'x' removes one deleted from the grid. The rest of names is the display
	 * name and values is the id.
	 */
	public void onItemSelected(String names, String values) {
		if ("".equals(names) || names == null) {
			return;
		}
		if (names.startsWith("+")) {
			String name = names.substring(1);
			sbNames.append(name + ";");
			sbValues.append(values + ";");
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", name);
			map.put("value", values);
			gridList.add(map);
		} else if (names.startsWith("-")) {
			String name = names.substring(1);
			if (gridList.size() > 0) {
				int m = indexOfEntry(sbValues, values);
				int n = indexOfEntry(sbNames, name);
				// Each delete removes the entry plus its ';'. For "A;B;" with n = 2 and "B",
				// delete(2, 4) leaves "A;".
				sbNames.delete(n, n + name.length() + 1);
				sbValues.delete(m, m + values.length() + 1);
				Iterator<Map<String, String>> sListIterator = gridList
						.iterator();

				// Drops every grid row whose id equals the removed id.
				while (sListIterator.hasNext()) {
					String l = sListIterator.next().get("value");
					if (l.equals(values)) {
						sListIterator.remove();
					}
				}
			}
		} else if (names.startsWith("x")) {
			// The name and id come from a grid row, so both were appended earlier by the '+'
			// branch.
			String name = names.substring(1);
			Iterator<Map<String, String>> sListIterator = gridList.iterator();
			int m = indexOfEntry(sbValues, values);
			int n = indexOfEntry(sbNames, name);
			sbValues.delete(m, m + values.length() + 1);
			sbNames.delete(n, n + name.length() + 1);

			while (sListIterator.hasNext()) {
				String l = sListIterator.next().get("value");
				if (l.equals(values)) {
					sListIterator.remove();
				}
			}
			// Unchecks the symptom in the currently shown catalog so its checkbox clears when the
			// child adapter rebinds; picks from other catalogs have no row here.
			for (int i = 0; i < childList.size(); i++) {
				if (childList.get(i).get("value").equals(values)) {
					childList.get(i).put("checked", "false");
				}
			}
			childAdapter.notifyDataSetChanged();
		}
		gridViewAdapter.notifyDataSetChanged();
		// Label depends only on whether any id remains: skip when empty, confirm otherwise.
		if (TextUtils.isEmpty(sbValues)) {
			topbar.setRightBtnText("跳过");
		} else {
			topbar.setRightBtnText("确定");
		}
	}

	/**
	 * Binds either catalog rows ("group": highlighted by selectedItem, checkbox hidden) or symptom
	 * rows ("child": checkbox shown and wired to onItemSelected).
	 */
	class SymptomListViewAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, String>> list;
		private String type;
		private List<String> listChecked;

		public SymptomListViewAdapter(Context context,
				List<Map<String, String>> list, String type) {
			this.context = context;
			this.list = list;
			this.type = type;
			listChecked = new ArrayList<String>();

			for (int i = 0; i < list.size(); i++) {
				listChecked.add(list.get(i).get("checked"));
			}

		}

		@Override
		public int getCount() {
			return list.size();

		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions; rows are found by position throughout this activity.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler viewHolder;
			// Inflate only when there is no recycled row; otherwise reuse the subviews cached in
			// the tag.
			if (convertView == null) {
				viewHolder = new ViewHodler();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_ask_symptom_listitem, null);
				viewHolder.nameTv = (TextView) convertView
						.findViewById(R.id.symptomName);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.symptomCheckBox);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			final Map<String, String> map = list.get(position);
			viewHolder.nameTv.setText(map.get("name"));
			if (type.equals("group")) {
				if (selectedItem == position) {
					convertView.setBackgroundResource(R.drawable.symptomlistselected);
				} else {
					convertView.setBackgroundColor(SymptomActivity.this
							.getResources().getColor(R.color.transparent));
				}
				viewHolder.checkBox.setVisibility(View.GONE);
			} else if (type.equals("child")) {

				viewHolder.checkBox.setVisibility(View.VISIBLE);
				// The listener is replaced on every bind, before setChecked below, so a recycled
				// checkbox reports to the row it now shows.
				viewHolder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

								if (isChecked) {
									// The buffer checks make the listener idempotent: when
									// setChecked on rebind fires it, a pick already in the buffer
									// is not added twice, and one already gone is not removed
									// again.
									if (indexOfEntry(sbValues, map.get("value")) < 0) {
										onItemSelected("+" + map.get("name"),
												map.get("value"));
									}
									list.get(position).put("checked", "true");
								} else {
									if (indexOfEntry(sbValues, map.get("value")) >= 0) {
										onItemSelected("-" + map.get("name"),
												map.get("value"));
									}
									list.get(position).put("checked", "false");
								}

							}
						});
			}
			// Restores the row's stored state; this may fire the listener just set, which the
			// buffer checks above absorb.
			viewHolder.checkBox.setChecked(list.get(position).get("checked")
					.equalsIgnoreCase("true"));
			return convertView;
		}

		class ViewHodler {
			private TextView nameTv;
			private CheckBox checkBox;
		}

	}

	/**
	 * Shows gridList directly as the picks inside the drawer, each with a delete button.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gridList.size();
		}

		@Override
		public Object getItem(int position) {
			return gridList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHodler();
				convertView = LayoutInflater.from(SymptomActivity.this)
						.inflate(R.layout.my_ask_symptomselected_griditem, null);
				viewHolder.nameTv = (TextView) convertView
						.findViewById(R.id.selectdName);
				viewHolder.deleteBtn = (ImageView) convertView
						.findViewById(R.id.delete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}

			viewHolder.nameTv.setText(gridList.get(position).get("name"));
			// The position is captured at bind time; onItemSelected ends with
			// notifyDataSetChanged, so the remaining rows rebind with fresh positions after a
			// delete.
			viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onItemSelected("x" + gridList.get(position).get("name"),
							gridList.get(position).get("value"));

				}
			});

			return convertView;
		}

		class ViewHodler {
			private TextView nameTv;
			private ImageView deleteBtn;
		}

	}
}
