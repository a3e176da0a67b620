package com.valvalio.tcm.user.regimensheet.view.columnitem.interfaces;

/**
 * 回调接口
 * 
 *
 */
public interface CallBackListener {
    /**
     * 长按事件
     */
    public void setOnItemLongClick();

}
