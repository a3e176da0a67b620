/*
 * Wraps one JSON response of the form {success, msg, total, data}. The constructor parses the
 * string once and reads the three header fields. The data getters convert the "data" member on
 * demand into a JSONObject, a JSONArray, a typed object or a typed list. Each getter caches its
 * first result, but getData(Class) and getData(TypeReference) share one cache field, objectData.
 * Every conversion swaps fastjson's global JSON.DEFFAULT_DATE_FORMAT for the pattern given to
 * setDateFormat and restores it in a finally block, so setDateFormat must come before the first
 * data getter for the pattern to apply.
 */
package com.valvalio.hffw.common.network;

import com.valvalio.hffw.utils.log.MyLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 封装一个JSON应答对象 提供简单的操作方法
 */
public class ResponseObject {

    /**
     * 返回结果成功字段
     */
    public static final String FIELD_STATUS = "success";

    /**
     * 提示信息字段
     */
    public static final String FIELD_MESSAGE = "msg";

    /**
     * 总数记录字段
     */
    public static final String FIELD_TOTAL = "total";

    /**
     * 数据字段
     */
    public static final String FIELD_DATA = "data";

    /**
     * Log tag, the simple class name.
     */
    private static String TAG = ResponseObject.class.getSimpleName();

    private boolean success;
    private String message;
    private int total;
    /**
     * Raw text passed to the constructor, kept as is even when parsing fails.
     */
    private String sourceJsonString;
    /**
     * Optional date pattern used while "data" is converted; null keeps fastjson's current default.
     */
    private String dateFormat;
    private JSONObject sourceJsonObject;
    private JSONObject jsonObjectData;
    private JSONArray jsonArrayData;
    /**
     * Shared by getData(Class) and getData(TypeReference): whichever runs first decides the stored
     * object, and later calls return that object cast to the requested type.
     */
    private Object objectData;
    /**
     * Filled by the first getArrayData(Class) call and returned by every later call, whatever
     * element class those calls pass.
     */
    private List<?> arrayData;//List类型的数据

    public ResponseObject() {
    }

    /**
     * The whole string is logged before parsing. getBooleanValue and getIntValue give false and 0
     * for missing fields, so {"success":true} yields success true, message null and total 0.
     */
    public ResponseObject(String jsonString) {
        this.sourceJsonString = jsonString;
        MyLogger.getLogger(TAG).i(jsonString);
        try{
            sourceJsonObject = JSON.parseObject(jsonString);
            success = sourceJsonObject.getBooleanValue(FIELD_STATUS);
            message = sourceJsonObject.getString(FIELD_MESSAGE);
            total = sourceJsonObject.getIntValue(FIELD_TOTAL);
        }catch (Exception e){
            // Any failure while parsing or reading the header leaves an unsuccessful response with
            // no message and a zero total. If parsing itself threw, sourceJsonObject stays null
            // and every data getter returns null.
            e.printStackTrace();
            success = false;
            message = null;
            total = 0;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getSourceJsonString() {
        return sourceJsonString;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public JSONObject getData() {
        // The lookup runs only while the cache is empty; if "data" is absent, it is repeated on
        // every call.
        if(sourceJsonObject != null && jsonObjectData == null){
            String originDateFormat = JSON.DEFFAULT_DATE_FORMAT;
            if(dateFormat != null){
                JSON.DEFFAULT_DATE_FORMAT = dateFormat;
            }
            try {
                jsonObjectData = sourceJsonObject.getJSONObject(FIELD_DATA);
            } finally {
                // The global default is restored even when the lookup throws, so later parsing
                // elsewhere does not keep this object's pattern.
                JSON.DEFFAULT_DATE_FORMAT = originDateFormat;
            }
        }
        return jsonObjectData;
    }
    
    public <T> T getData(TypeReference<T> type){
    	if(sourceJsonObject != null){
            if(objectData == null){
            	String originDateFormat = JSON.DEFFAULT_DATE_FORMAT;
                if(dateFormat != null){
                    JSON.DEFFAULT_DATE_FORMAT = dateFormat;
                }
                try {
                    // The data member is turned back into text with getString and parsed again
                    // into the requested generic type, e.g. new
                    // TypeReference<Map<String,String>>(){}.
                    objectData = JSON.parseObject(sourceJsonObject.getString(FIELD_DATA), type);
                } finally {
                    JSON.DEFFAULT_DATE_FORMAT = originDateFormat;
                }
            }
            // The cast is unchecked, so callers must ask for the same type that first filled
            // objectData.
            return (T) objectData;
        }
        return null;
    }

    public <T> T getData(Class<T> clazz){
        if(sourceJsonObject != null){
            if(objectData == null){
                String originDateFormat = JSON.DEFFAULT_DATE_FORMAT;
                if(dateFormat != null){
                    JSON.DEFFAULT_DATE_FORMAT = dateFormat;
                }
                try {
                    objectData = JSON.parseObject(sourceJsonObject.getString(FIELD_DATA), clazz);
                } finally {
                    JSON.DEFFAULT_DATE_FORMAT = originDateFormat;
                }
            }
            return (T) objectData;
        }
        return null;
    }

    public JSONArray getArrayData() {
        if(sourceJsonObject != null && jsonArrayData == null){
            String originDateFormat = JSON.DEFFAULT_DATE_FORMAT;
            if(dateFormat != null){
                JSON.DEFFAULT_DATE_FORMAT = dateFormat;
            }
            try {
                // Reads "data" as a JSON array; the lookup repeats on each call while the result
                // is null.
                jsonArrayData = sourceJsonObject.getJSONArray(FIELD_DATA);
            } finally {
                JSON.DEFFAULT_DATE_FORMAT = originDateFormat;
            }
        }
        return jsonArrayData;
    }

    public <T> List<T> getArrayData(Class<T> clazz){
        if(sourceJsonObject != null){
            if(arrayData == null){
                String originDateFormat = JSON.DEFFAULT_DATE_FORMAT;
                if(dateFormat != null){
                    JSON.DEFFAULT_DATE_FORMAT = dateFormat;
                }
                try {
                    // parseArray converts each element of the data text into clazz. An empty array
                    // gives an empty list.
                    arrayData = JSON.parseArray(sourceJsonObject.getString(FIELD_DATA), clazz);
                } finally {
                    JSON.DEFFAULT_DATE_FORMAT = originDateFormat;
                }
            }
            return (List<T>) arrayData;
        }
        return null;
    }
}
