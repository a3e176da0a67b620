/*
 * Inflates one row per list item, reusing convertView when it is given, and fills the row's name
 * text with the item's patient name.
 */
package com.valvalio.tcm.user.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.BaseAdapters;

import java.util.List;

/**
 * 病历夹列表适配器: one folder row per patient, showing the folder (patient) name.
 */
public class HistoryDiseaseAdapter<T> extends BaseAdapters<T> {

	public HistoryDiseaseAdapter(Context context, List<T> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_history_of_disease_item, parent, false);
		}
		// The cast requires every item to be a TcmRegPatient whatever T is; any other type throws
		// ClassCastException here.
		TcmRegPatient patient = (TcmRegPatient) lists.get(position);
		((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(patient.getPatientName());
		return convertView;
	}
}
