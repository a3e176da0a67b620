/*
 * Dialog that picks a province, and optionally a city and county, from cascading drop-down lists.
 * Each field opens its list on focus or click. The list is loaded once through StaticDataModel and
 * kept in a DropSpinnerWindow field; it is reloaded only after a choice at a higher level has
 * dropped it. Choosing a province or city clears every level below it, so each lower list matches
 * the parent currently chosen. The OK button checks that every level required by level has been
 * chosen, then passes the three Options to the listener and closes.
 */
package com.valvalio.tcm.user.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvalio.hffw.common.ui.widget.DropSpinnerWindow;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.StaticDataModel;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog {
    private EditText province;
    private EditText city;
    private EditText county;
    private View okBtn;

    private Context context;

    /**
     * Sets how many fields are shown and required: 1 is province only, 2 adds city, 3 adds county.
     * Levels left out stay null in the listener call.
     */
    private int level = 3;// 地区的级数，1到3分别为省、市、县
    private OnSelectListener onSelectListener;

    /**
     * The current choice at each level. Null means that level has not been picked since the last
     * change above it.
     */
    private Option selectedProvince;
    private Option selectedCity;
    private Option selectedCounty;

    /**
     * Cached drop-down windows. A null window means that level's list must be fetched again, and
     * setting it to null is how a parent change forces a reload.
     */
    private DropSpinnerWindow provinceDSW;
    private DropSpinnerWindow cityDSW;
    private DropSpinnerWindow countyDSW;

    /**
     * Opening on focus as well as on click lets a list appear whenever a field gains focus, not
     * only when it is tapped.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showDropWindow(v);
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    // Checks levels from the top and marks only the first missing field. For
                    // example, with level 2, a province chosen and no city, the error goes on city
                    // and the dialog stays open.
                    if (selectedProvince == null) {
                        province.setError(context.getString(R.string.error_field_required));
                    } else if ((level > 1 && selectedCity == null)) {
                        city.setError(context.getString(R.string.error_field_required));
                    } else if (level > 2 && selectedCounty == null) {
                        county.setError(context.getString(R.string.error_field_required));
                    } else {
                        // With no listener set, a valid choice still closes the dialog.
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(selectedProvince, selectedCity, selectedCounty);
                        }
                        dismiss();
                    }
                    break;
                default:
                    showDropWindow(v);
                    break;
            }
        }
    };

    public enum Orentation {
        Horizontal, Vertical
    }

    private Orentation orentation;

    public AddressSelectDialog(Context context, int level, OnSelectListener onSelectListener, Orentation orentation) {
        super(context, R.style.Dialog_Translucent_NoTitle);
        this.context = context;
        this.level = level;
        this.onSelectListener = onSelectListener;
        this.orentation = orentation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (orentation == Orentation.Horizontal) {
            setContentView(R.layout.common_dialog_address_select);
        } else {
            setContentView(R.layout.common_dialog_address_select_horizontal);
        }
        super.onCreate(savedInstanceState);
        province = (EditText) findViewById(R.id.field_province);
        city = (EditText) findViewById(R.id.field_city);
        county = (EditText) findViewById(R.id.field_county);
        okBtn = findViewById(R.id.btn_ok);

        // 设置监听
        county.setOnFocusChangeListener(onFocusChangeListener);
        province.setOnFocusChangeListener(onFocusChangeListener);
        city.setOnFocusChangeListener(onFocusChangeListener);
        county.setOnClickListener(onClickListener);
        province.setOnClickListener(onClickListener);
        city.setOnClickListener(onClickListener);
        okBtn.setOnClickListener(onClickListener);

        // 配置
        if (level < 3) {
            county.setVisibility(View.GONE);
        }
        if (level < 2) {
            city.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the drop-down for the given field. A cached window is reused. Otherwise the regions
     * are loaded asynchronously, and the window is built, sized to the field's width and shown in
     * the callback. The city and county lists open only once the level above has a window with a
     * selected item, because that item's region code is the parent key for the load.
     */
    private void showDropWindow(final View v) {
        switch (v.getId()) {
            case R.id.field_province:
                if (null != provinceDSW) {
                    provinceDSW.showAsDropDown(v);
                } else {
                    // Province regions are requested with a null parent code.
                    StaticDataModel.getRegionListFromSL(null, new SimpleTaskUtil.ForeTask<List<TcmStaticRegion>>() {

                        @Override
                        public void run(List<TcmStaticRegion> result, Exception e) {
                            // A null result leaves provinceDSW null, so nothing opens and the next
                            // focus or click tries the load again.
                            if (null != result) {
                                List<Option> options = new ArrayList<Option>();
                                for (TcmStaticRegion tsr : result) {
                                    Option option = new Option();
                                    option.setText(tsr.getRegionName());
                                    option.setValue(tsr.getRegionCode());
                                    options.add(option);
                                }
                                provinceDSW = new DropSpinnerWindow(context, options, v.getWidth(),
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                provinceDSW.prepareToShow();
                                provinceDSW.setOnSelectListener(new DropSpinnerWindow.OnSelectListener() {

                                    @Override
                                    public void onSelect(int selectedPosition, Option selectedItem) {
                                        ((EditText) v).setText(selectedItem.getText());
                                        // A new province makes the city and county lists stale, so
                                        // their text is cleared and their windows are dropped to
                                        // force a reload for the new province.
                                        if (null != cityDSW) {
                                            city.setText(null);
                                            cityDSW = null;
                                        }
                                        if (null != countyDSW) {
                                            county.setText(null);
                                            countyDSW = null;
                                        }
                                        selectedProvince = selectedItem;
                                        selectedCity = null;
                                        selectedCounty = null;
                                    }

                                });
                                provinceDSW.showAsDropDown(v);
                            }
                        }

                    });
                }
                break;
            case R.id.field_city:
                // The gate reads the province window's own selected item, not selectedProvince.
                // With no province chosen there, the city field does nothing.
                if (null != provinceDSW && null != provinceDSW.getSelectedItem()) {
                    if (null != cityDSW) {
                        cityDSW.showAsDropDown(v);
                    } else {
                        // The chosen province's region code is the parent key for its cities.
                        StaticDataModel.getRegionListFromSL(provinceDSW.getSelectedItem().getValue(),
                                new SimpleTaskUtil.ForeTask<List<TcmStaticRegion>>() {

                                    @Override
                                    public void run(List<TcmStaticRegion> result, Exception e) {
                                        if (null != result) {
                                            List<Option> options = new ArrayList<Option>();
                                            for (TcmStaticRegion tsr : result) {
                                                Option option = new Option();
                                                option.setText(tsr.getRegionName());
                                                option.setValue(tsr.getRegionCode());
                                                options.add(option);
                                            }
                                            cityDSW = new DropSpinnerWindow(context, options, v.getWidth(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            cityDSW.prepareToShow();
                                            cityDSW.setOnSelectListener(new DropSpinnerWindow.OnSelectListener() {

                                                @Override
                                                public void onSelect(int selectedPosition, Option selectedItem) {
                                                    ((EditText) v).setText(selectedItem.getText());
                                                    // Choosing a city clears only the county; the
                                                    // province choice is kept.
                                                    if (null != countyDSW) {
                                                        county.setText(null);
                                                        countyDSW = null;
                                                    }
                                                    selectedCity = selectedItem;
                                                    selectedCounty = null;
                                                }

                                            });
                                            cityDSW.showAsDropDown(v);
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.field_county:
                // Same gate one level down: the county list needs a city chosen in the city
                // window.
                if (null != cityDSW && null != cityDSW.getSelectedItem()) {
                    if (null != countyDSW) {
                        countyDSW.showAsDropDown(v);
                    } else {
                        // The chosen city's region code is the parent key for its counties.
                        StaticDataModel.getRegionListFromSL(cityDSW.getSelectedItem().getValue(),
                                new SimpleTaskUtil.ForeTask<List<TcmStaticRegion>>() {

                                    @Override
                                    public void run(List<TcmStaticRegion> result, Exception e) {
                                        if (null != result) {
                                            List<Option> options = new ArrayList<Option>();
                                            for (TcmStaticRegion tsr : result) {
                                                Option option = new Option();
                                                option.setText(tsr.getRegionName());
                                                option.setValue(tsr.getRegionCode());
                                                options.add(option);
                                            }
                                            countyDSW = new DropSpinnerWindow(context, options, v.getWidth(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            countyDSW.prepareToShow();
                                            countyDSW.setOnSelectListener(new DropSpinnerWindow.OnSelectListener() {

                                                @Override
                                                public void onSelect(int selectedPosition, Option selectedItem) {
                                                    ((EditText) v).setText(selectedItem.getText());
                                                    // The county is the lowest level, so nothing below
                                                    // it needs clearing.
                                                    selectedCounty = selectedItem;
                                                }

                                            });
                                            countyDSW.showAsDropDown(v);
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Receives the chosen options. City and county are null when level leaves them out.
     */
    public interface OnSelectListener {
        public void onSelect(Option province, Option city, Option county);
    }
}
