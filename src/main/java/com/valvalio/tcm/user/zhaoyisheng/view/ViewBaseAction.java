package com.valvalio.tcm.user.zhaoyisheng.view;

/**
 * Implemented by panel views shown in an ExpandTabView popup, which calls show() when the panel
 * opens and hide() when it closes.
 */
public interface ViewBaseAction {
	void show();

	void hide();
}
