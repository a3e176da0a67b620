/*
 * Package-private callback with one method, onAnimationEnd, taking no arguments.
 */
package com.valvalio.tcm.user.common.widget;

interface OnAnimationEndListener {
    public void onAnimationEnd();
}
