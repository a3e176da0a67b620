/*
 * Callback interface whose single method is given a SwipeMenu instance.
 */
package com.valvalio.tcm.user.common.widget.swipemenuistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
