// Stand-in for umpay quick pay: extra pay details for requestPayWithBind (none are set by the app).
package com.umpay.quickpay;

public class UmpPayInfoBean {
}
