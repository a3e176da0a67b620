package com.valvalio.tcm.user.regimensheet.view.columnitem.dao;

import com.valvalio.tcm.entity.meta.TcmHealthClassify;

/**
 * 频道接口类
 * 
 *
 */
public interface ChannelDaoInface {
    /**
     * 添加数据
     * 
     * @param echannel
     */
    public void addCache(TcmHealthClassify echannel);
    
    /**
     * 清空对应数据
     */
    public void clearFeedTable();
}
