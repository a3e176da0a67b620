/*
 * Shows the user's past delivery orders in a paged list and reports row taps and the first loaded
 * page to an optional OrderRecordListener. PageListViewBuilder ties together the list view, an
 * adapter over an initially empty list and a loader, then starts a refresh. For each page, the
 * loader requests records from ExpressService.getMyOrderList and pushes the result into the data
 * store it is given. A tap on a row looks up the adapter item and forwards it if it is a
 * TcmExpressOrder, and reload lets the host refresh the list.
 */
package com.valvalio.tcm.user.other.fragment.express;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmExpressOrder;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.service.ExpressService;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment extends Fragment {

    private ListView orderRecordListview;
    
    /**
     * Controller returned by PageListViewBuilder and used by reload to refresh; it is null until
     * onCreateView runs.
     */
    private PageListViewBuilder.PageListViewController<TcmExpressOrder> pc;
    
    private OrderRecordListener orderRecordListener;
    
    /**
     * Set to false after the first successful page, so onFirstLoad fires at most once per fragment
     * instance, even across later reloads; a failed first load leaves it true.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.others_express_order_record_fragment, null);
        orderRecordListview = (ListView) rootView.findViewById(R.id.order_record_listview);
        // The adapter starts with an empty list; rows arrive only through the loader's data store.
        pc = PageListViewBuilder.buildAndRefresh(orderRecordListview, new ExpressOrderAdapter(
                getActivity(), new ArrayList<TcmExpressOrder>()), new ExpressOrderLoader());

        orderRecordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception from the lookup leaves o null, and the instanceof check below then
                // drops the click, as it does for any item that is not an order.
                Object o = null;
                try {
                    o = ((Adapter) parent.getAdapter()).getItem(position);
                } catch (Exception e) {
                }

                if (o instanceof TcmExpressOrder) {
                    TcmExpressOrder teo = (TcmExpressOrder) o;

                    if(orderRecordListener != null){
                        orderRecordListener.onItemClick(teo);
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Asks the controller to reload from the start; pc is assigned in onCreateView, so calling
     * this earlier throws a NullPointerException.
     */
    public void reload(){
        pc.refresh();
    }
    
    /**
     * Each call requests PAGE_SIZE records for the page number the builder passes in and adds them
     * to the store asynchronously.
     */
    private class ExpressOrderLoader extends PageListViewBuilder.DataLoader<TcmExpressOrder> {
        @Override
        public void load(int page, final PageListViewBuilder.DataLoader.DataStore<TcmExpressOrder> dataStore) throws Exception {
            super.load(page, dataStore);

            ExpressService.getMyOrderList(PageListViewBuilder.PAGE_SIZE, page, new OnResponseListener() {
                @Override
                public void onResponse(ResponseObject responseObject) {
                    if (responseObject.isSuccess()) {
                        List<TcmExpressOrder> records = responseObject
                                .getArrayData(TcmExpressOrder.class);
                        dataStore.addPageData(records);
                        
                        // Only the first successful page is reported, and only with that page's
                        // records, not the whole history.
                        if(firstLoad){
                            if(orderRecordListener!=null){
                                orderRecordListener.onFirstLoad(records);
                            }
                            firstLoad =false;
                        }
                    } else {
                        // On failure nothing is added to the store; the user sees only the server
                        // message.
                        ToastUtil.shortToast(MyApplication.getInstance(),
                                responseObject.getMessage());
                    }
                }
            });
        }
    }

    private class ExpressOrderAdapter extends DWAdapter<TcmExpressOrder> {

        private Context context;

        public ExpressOrderAdapter(Context context, List<TcmExpressOrder> tList) {
            super(context, R.layout.other_express_order_record_item, tList);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled: a new row is inflated and given a ViewHolder only when no
            // old view is passed in, and the holder is then read back from the tag in both cases.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.other_express_order_record_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder vh = (ViewHolder) convertView.getTag();

            TcmExpressOrder teo = (TcmExpressOrder) getItem(position);

            // The create time is formatted by HttpUtil.formatDateTime; the other columns show the
            // stored strings unchanged.
            vh.timeView.setText(HttpUtil.formatDateTime(teo.getCreateTime()));
            vh.nameView.setText(teo.getName());
            vh.contactView.setText(teo.getMobile());
            vh.addressView.setText(teo.getAddress());
            vh.extraView.setText(teo.getReserve());

            return convertView;
        }

        /**
         * Finds a row's text views once, when the row is inflated, so that getView does not repeat
         * findViewById for recycled rows.
         */
        private class ViewHolder {
            private TextView timeView; // 快递时间

            private TextView nameView; // 收件人

            private TextView addressView; // 地址

            private TextView contactView; // 联系方式

            private TextView extraView; // 备注

            ViewHolder(View v) {
                timeView = (TextView) v.findViewById(R.id.time);
                nameView = (TextView) v.findViewById(R.id.name);
                addressView = (TextView) v.findViewById(R.id.address);
                contactView = (TextView) v.findViewById(R.id.contact);
                extraView = (TextView) v.findViewById(R.id.extra);
            }
        }
    }

    public OrderRecordListener getOrderRecordListener() {
        return orderRecordListener;
    }

    public void setOrderRecordListener(OrderRecordListener orderRecordListener) {
        this.orderRecordListener = orderRecordListener;
    }

    /**
     * Implemented by the host: onFirstLoad receives the first page's records, and onItemClick
     * receives the tapped order.
     */
    public static interface OrderRecordListener {
        void onFirstLoad(List<TcmExpressOrder> records);
        
        void onItemClick(TcmExpressOrder teo);
    }

}
