/*
 * Connects a ListView to a DWAdapter and a DataLoader so data arrives page by page, PAGE_SIZE
 * items at a time. build sets the adapter, adds a footer and a scroll listener that asks for the
 * next page when the scroll state changes while the last row is visible. Each loaded page goes
 * through a DataStore callback into adapter.loadList; the footer is removed once the adapter
 * reports everything loaded, and then afterLoad runs. The loader's isLoading flag, set by load and
 * cleared by afterLoad or on an exception, blocks overlapping requests. Subclasses keep that flag
 * only by calling super.load and super.afterLoad.
 */
package com.valvalio.hffw.utils;

import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.common.ui.FooterView;

import java.util.List;

public class PageListViewBuilder {

    public static final int PAGE_SIZE = 20;

    public static <T> PageListViewController<T> buildAndRefresh(ListView listView, final DWAdapter<T> adapter,
            final DataLoader<T> loader) {
        // The controller returned by build loads page 1 at once.
        PageListViewController<T> pc = build(listView, adapter, loader);
        pc.refresh();
        return pc;
    }

    public static <T> PageListViewController<T> build(final ListView listView, final DWAdapter<T> adapter,
            final DataLoader<T> loader) {
        listView.setAdapter(adapter);
        final LinearLayout loadFooter = new FooterView(listView.getContext());
        listView.addFooterView(loadFooter);
        final DataLoader.DataStore<T> actionListener = new DataLoader.DataStore<T>() {

            @Override
            public void addPageData(List<T> data) {
                adapter.loadList(PAGE_SIZE, data);
                // Once the adapter reports all data loaded, the footer goes away and the scroll
                // listener stops asking for pages.
                if (adapter.hasLoadAllDatas()) {
                    listView.removeFooterView(loadFooter);
                }
                // Clears isLoading; if a loader never delivers through addPageData and never calls
                // afterLoad, no further pages are requested.
                loader.afterLoad(data, adapter);
            }
        };
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // Fires on every scroll-state change. Positions include the footer, so with 20
                // items and the footer visible, lastItem is 20, which passes the check against 19.
                if (!loader.isLoading && lastItem >= adapter.getCount() - 1 && !adapter.hasLoadAllDatas()) {
                    try {
                        // Integer division: 20 items ask for page 2, and 30 items also ask for
                        // page 2.
                        loader.load(adapter.getCount() / PAGE_SIZE + 1, actionListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing the flag lets the next scroll try again.
                        loader.isLoading = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position of the last visible row within the whole list, header and footer rows
                // included.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        listView.setAdapter(adapter);
        return new PageListViewController<T>(listView, adapter, loader, loadFooter);
    }

    /**
     * Holds the pieces wired by build so refresh can reset the list later.
     */
    public static class PageListViewController<T> {

        ListView listView;
        DWAdapter<T> adapter;
        DataLoader<T> loader;
        LinearLayout loadFooter;

        private PageListViewController(ListView listView, DWAdapter<T> adapter, DataLoader<T> loader,
                LinearLayout loadFooter) {
            this.listView = listView;
            this.adapter = adapter;
            this.loader = loader;
            this.loadFooter = loadFooter;
        }

        /**
         * Clears the adapter, puts the footer back and loads page 1, without checking isLoading
         * first.
         */
        public void refresh() {
            adapter.removeAll();
            // A footer count of 0 means it was removed after the final page, so it is added back
            // for the new load.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadFooter);
            }
            try {
                loader.load(1, new DataLoader.DataStore<T>() {

                    @Override
                    public void addPageData(List<T> data) {
                        adapter.loadList(PAGE_SIZE, data);
                        if (adapter.hasLoadAllDatas()) {
                            listView.removeFooterView(loadFooter);
                        }
                        loader.afterLoad(data, adapter);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                loader.isLoading = false;
            }
        }

    }

    /**
     * Base loader: a subclass overrides load to fetch a page and pass it to dataStore.addPageData,
     * and can override afterLoad to act after the adapter is updated.
     */
    public static class DataLoader<T> {

        private boolean isLoading = false;

        /**
         * An exception thrown here makes the caller print it and reset isLoading.
         */
        public void load(int page, DataStore<T> dataStore) throws Exception {
            isLoading = true;
        }

        public void afterLoad(List<T> pageDatas, DWAdapter<T> adapter) {
            isLoading = false;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public interface DataStore<T> {

            void addPageData(List<T> pageData);
        }
    }
}
