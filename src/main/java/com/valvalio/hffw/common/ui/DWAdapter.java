/*
 * Base list adapter that keeps its rows in one mutable list, also handed to ArrayAdapter. loadList
 * appends pages and records whether the last page has been reached, and each mutator refreshes the
 * view.
 */
package com.valvalio.hffw.common.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基 适配器
 * 将list 数据与转换器的接口 适配 实质为转换器接口
 */
public abstract class DWAdapter<T> extends ArrayAdapter<T> {

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 未选中 选项布局
     */
    protected int rowLayout;

    /**
     * 选项数据
     */
    protected List<T> dataList;

    public DWAdapter(Context context, int rowLayout, List<T> dataList) {
        // Resource id 0 is passed up and rowLayout is kept here instead; the same list object
        // becomes both the adapter's data and dataList.
        super(context, 0, dataList);
        this.dataList = dataList;
        this.context = context;
        this.rowLayout = rowLayout;
    }

    public DWAdapter(Context context, int rowLayout) {
        this(context, rowLayout, new ArrayList<T>());
    }

    /**
     * Appends a page and refreshes. Example: with pageSize 10, a page of 10 items leaves
     * haveLoadAllDatas false, while 7 items, or any pageSize of 0 or less, sets it true. A null
     * list changes nothing.
     */
    public void loadList(int pageSize, List<T> newList) {
        if (newList != null) {
            dataList.addAll(newList);
            notifyDataSetChanged();

            if (pageSize > 0 && newList.size() >= pageSize) {
                haveLoadAllDatas = false;
            } else {
                haveLoadAllDatas = true;
            }
        }
    }

    /**
     * Removes every element equal to one in removeList.
     */
    public void removeList(List<T> removeList) {
        this.dataList.removeAll(removeList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Written only by loadList; false until a short page arrives.
     */
    private boolean haveLoadAllDatas = false;

    /**
     * 判断是否已经装载所有的数据
     */
    public boolean hasLoadAllDatas() {
        return haveLoadAllDatas;
    }

    @Deprecated
    public List<T> getDataList() {
        return dataList;
    }

}
