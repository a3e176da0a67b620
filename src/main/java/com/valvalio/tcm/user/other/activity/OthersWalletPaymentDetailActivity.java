/*
 * Lists the account's fund transactions. initListView requests them through UserCountService and,
 * on success, hands the parsed TcmAcctLog list to an adapter bound to the ListView; on failure the
 * server message appears as a toast. Each row shows the type, the date, the balance after the
 * entry, a signed amount coloured by direction, and a status name. Row views are cached in a
 * ViewHolder stored as the row's tag.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.meta.TcmAcctLog;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.UserCountService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包资金流水界面
 */
public class OthersWalletPaymentDetailActivity extends BaseActivity {
    /**
     * Assigned in onCreate before initListView runs, so the response callback can set its adapter.
     */
    private ListView paymentDetailView;

    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.others_wallet_payment_detail_activity);
        paymentDetailView = (ListView) findViewById(R.id.paymentDetail);
        initListView();
        findViewById(R.id.backBtn).setOnClickListener(onClickListener);
        super.onCreate(savedInstanceState);
    }

    private void initListView(){
        // The adapter is created only when the response arrives, so the list stays empty until
        // then and is never reloaded afterwards.
        UserCountService.getPaymentDetail(new OnResponseListener() {
            public void onResponse(ResponseObject responseObject){
                if (responseObject.isSuccess()) {
                    List<TcmAcctLog> tcmAcctLogs = responseObject.getArrayData(TcmAcctLog.class);
                    PaymentDetailAdapter paymentDetailAdapter =
                            new PaymentDetailAdapter(getBaseContext(),tcmAcctLogs);
                    paymentDetailView.setAdapter(paymentDetailAdapter);

                }else{
                    SuperToast superToast = new SuperToast(getApplicationContext());
                    superToast.setContentText(responseObject.getMessage());
                    superToast.show();
                }
            }
        });
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backBtn:
                    finish();
                    break;
                default:
                    break;
            }

        }
    };
    class PaymentDetailAdapter extends BaseAdapter {

        private Context context;

        /**
         * The adapter keeps its own list and copies the given entries in, so later additions or
         * removals in the caller's list do not reach it.
         */
        private List<TcmAcctLog> acctlogs = new ArrayList<TcmAcctLog>();


        public PaymentDetailAdapter(Context context,List<TcmAcctLog> acctlogs) {
            this.context = context;
            this.acctlogs.addAll(acctlogs);
        }

        @Override
        public int getCount() {
            return acctlogs.size();
        }

        @Override
        public TcmAcctLog getItem(int position) {
            return acctlogs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because rows carry no stable identifier here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TcmAcctLog tcmAcctLog = acctlogs.get(position);
            // A new formatter is built for each row, printing dates as a four-digit year, month
            // and day joined by hyphens.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Inflates a new row only when no recycled view is offered; the ViewHolder saved in
            // the tag avoids repeating the view lookups for reused rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.others_wallet_payment_detail_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            String inOrOut = "+";
            String color = "#48ca70";
            // Type "1" marks an expense, shown in red with a minus sign. Every other type,
            // including null, is treated as income and shown in green with a plus.
            if ("1".equals(tcmAcctLog.getType())) {
                //支出为1
                color = "#ff5757";
                inOrOut = "-";
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.paymentTypeView.setText(tcmAcctLog.getTypeName());
            viewHolder.paymentTimeView.setText(sdf.format(tcmAcctLog.getOptDate()));
            // Amounts pass through double and are rounded half-up to two places, so 12.345 prints
            // as 12.35 and 7 as 7.00.
            viewHolder.balanceView.setText("余额：" + BigDecimal.valueOf(tcmAcctLog.getRemainAmount().doubleValue()).setScale(2, RoundingMode.HALF_UP).toString());
            // The sign and colour are wrapped in a font tag and parsed as HTML, so an expense such
            // as -12.35 shows as one red span.
            viewHolder.moneyView.setText(Html.fromHtml("<font color='" + color + "'>" + inOrOut + BigDecimal.valueOf(tcmAcctLog.getAmount().doubleValue()).setScale(2, RoundingMode.HALF_UP).toString() + "</font>"));
            viewHolder.statusNameView.setText(tcmAcctLog.getStatusName());
            return convertView;
        }
    }


    /**
     * Holds the five text views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        private TextView paymentTypeView;
        private TextView paymentTimeView;
        private TextView balanceView;
        private TextView moneyView;
        private TextView statusNameView;

        public ViewHolder(View view) {
            paymentTypeView = (TextView) view.findViewById(R.id.paymentType);
            paymentTimeView = (TextView) view.findViewById(R.id.paymentTime);
            balanceView = (TextView) view.findViewById(R.id.balance);
            moneyView = (TextView) view.findViewById(R.id.money);
            statusNameView = (TextView) view.findViewById(R.id.statusName);
        }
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
}
