/*
 * Callback from the adjust layouts: true means the height dropped past the threshold, false means
 * any other qualifying change.
 */
package com.valvalio.hffw.common.ui.widget.adjustviewgroup;

public interface OnSizeChangedListener {
	public void onSizeChange(boolean isAdjust);
}
