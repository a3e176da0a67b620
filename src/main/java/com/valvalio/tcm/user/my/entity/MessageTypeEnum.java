/*
 * Fixed table of message kinds, each pairing an integer type code with a Chinese display label.
 * Two static lookups scan values() in declaration order and return null when no constant has the
 * code.
 */
package com.valvalio.tcm.user.my.entity;

/**
 * 消息类型枚举类
 * 
 */
public enum MessageTypeEnum {
    ADVISORY_QUESTION_REPLY(1, "咨询问题回复"),
    DOCTOR_PATIENT_INTERACT(2, "医患互动"),
    CONTACT_INFO(3, "交往圈消息"),
    TOPIC_NEW_INFO(4, "话题新消息"),
    OUT_CALL_INFO(5, "医师出诊信息"),
    SALE_BY_AUCTION_INFO(6, "医师拍卖信息"),
    CATHEDRA_INFO(7, "医师讲座信息"),
    NEW_BOOK_INFO(8, "医师新书信息"),
    NEW_VIEWPOINT(9, "医师新观点"),
    DOCTOR_NEW_TOPIC(10, "医师新话题"),
    SEE_DOCTOR_REMIND(11, "就诊到时提醒"),
    SUBSCRIBE_UPDATE_DATE(12, "预约改期信息"),
    SYSTEM_INFO(13, "系统消息");

    private int type;
    private String content;

    private MessageTypeEnum(int type, String content) {
        this.content = content;
        setType(type);
    }

    /**
     * 根据类型获取显示内容，找不到时返回null
     */
    public static String getContent(int type) {
        for (MessageTypeEnum c : MessageTypeEnum.values()) {
            // Codes are unique in the table, so the first match is the only one.
            if (c.getType() == type) {
                return c.content;
            }
        }
        return null;
    }

    // 根据Type取出消息类型枚举
    public static MessageTypeEnum getTypeEnum(String type) {
        for (MessageTypeEnum c : MessageTypeEnum.values()) {
            // The string is parsed again for each constant; a null or non-numeric argument throws
            // NumberFormatException on the first pass rather than returning null.
            if (c.getType() == Integer.parseInt(type)) {
                return c;
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
