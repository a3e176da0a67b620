/*
 * Shows coupon cards two per row, with at most one card selected at a time. setHongbaos rebuilds
 * every row from the given list and resets the selection. Each card keeps its coupon as its view
 * tag. A shared click listener toggles the tapped card, unselects the other cards and reports the
 * current coupon, or null, to the listener.
 */
package com.valvalio.tcm.user.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.tcm.entity.meta.TcmAcctCoupon;
import com.valvalio.tcm.user.R;

import java.util.ArrayList;
import java.util.List;

public class HongbaoTableLayout extends TableLayout {

    public HongbaoTableLayout(Context context) {
        super(context);
    }

    public HongbaoTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<TcmAcctCoupon> hongbaos;
    /**
     * Card views in list order, used to unselect the other cards when one is chosen. The blank
     * filler in an odd last row is not included.
     */
    private List<View> hongbaoViews = new ArrayList<View>();
    private TcmAcctCoupon selectedHongbao = null;
    private OnSelectChangeListener onSelectChangeListener;

    public void setHongbaos(List<TcmAcctCoupon> hongbaos) {
        // A null list leaves the table unchanged.
        if (null != hongbaos) {
            this.hongbaos = hongbaos;
            removeAllViews();

            hongbaoViews.clear();
            // The listener is told about the reset only when something was selected, so a rebuild
            // with nothing selected sends no event.
            if (selectedHongbao != null) {
                selectedHongbao = null;
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(null);
                }
            }
            LayoutParams trLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Width 0 with weight 1 splits each row equally between its two cells.
            TableRow.LayoutParams itemLp = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            itemLp.weight = 1;

            // Each pass takes one or two coupons, and i advances inside the loop body. With 5
            // coupons, the rows hold 1–2, 3–4, and 5 plus a blank filler.
            for (int i = 0; i < hongbaos.size();) {
                TableRow tr = new TableRow(getContext());
                tr.setLayoutParams(trLp);

                TcmAcctCoupon hb1 = hongbaos.get(i++);
                View hongbaoView1 = generateHongbaoView(hb1);
                hongbaoView1.setLayoutParams(itemLp);
                hongbaoViews.add(hongbaoView1);
                tr.addView(hongbaoView1);
                if (i < hongbaos.size()) {
                    TcmAcctCoupon hb2 = hongbaos.get(i++);
                    View hongbaoView2 = generateHongbaoView(hb2);
                    hongbaoView2.setLayoutParams(itemLp);
                    hongbaoViews.add(hongbaoView2);
                    tr.addView(hongbaoView2);
                } else {
                    // The blank filler keeps a lone last card at half width instead of letting it
                    // stretch across the row.
                    View v2 = new View(getContext());
                    v2.setLayoutParams(itemLp);
                    tr.addView(v2);
                }

                addView(tr);
            }
        }
    }

    private View generateHongbaoView(TcmAcctCoupon hb) {
        View hongbaoView = View.inflate(getContext(), R.layout.common_item_hongbao, null);

        String sHongbaoAmount = "" + hb.getAmount();
        double hongbaoAmount = hb.getAmount();
        // Whole amounts drop the decimal part, so 20.0 shows as "20", while 20.5 keeps the string
        // form of the double.
        if (hongbaoAmount - (int) hongbaoAmount == 0)// 说明是整数
        {
            sHongbaoAmount = (int) hongbaoAmount + "";
        }
        ((TextView) hongbaoView.findViewById(R.id.amount)).setText(sHongbaoAmount);
        ((TextView) hongbaoView.findViewById(R.id.time)).setText("有效期至\n"
                + HttpUtil.formatDate(hb.getExpDate()));
        hongbaoView.setTag(hb);
        hongbaoView.setOnClickListener(onHongbaoClickListener);
        return hongbaoView;
    }

    private OnClickListener onHongbaoClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the selected card unselects it. Tapping any other card selects it and
            // unselects the previously selected one, which keeps at most one card selected.
            if (v.isSelected()) {
                v.setSelected(false);
                selectedHongbao = null;
            } else {
                v.setSelected(true);
                selectedHongbao = (TcmAcctCoupon) v.getTag();
                for (View v2 : hongbaoViews) {
                    if (v2 != v && v2.isSelected()) {
                        v2.setSelected(false);
                    }
                }
            }
            // Fires on every tap, passing null after an unselect.
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange(selectedHongbao);
            }
        }

    };

    public List<View> getHongbaoViews() {
        return hongbaoViews;
    }

    public void setHongbaoViews(List<View> hongbaoViews) {
        this.hongbaoViews = hongbaoViews;
    }

    public List<TcmAcctCoupon> getHongbaos() {
        return hongbaos;
    }

    public TcmAcctCoupon getSelectedHongbao() {
        return selectedHongbao;
    }

    public OnSelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        public void onSelectChange(TcmAcctCoupon hongbao);
    }

}
