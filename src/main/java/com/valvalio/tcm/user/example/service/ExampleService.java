/*
 * Wraps one server call: it packs the four arguments under keys param1 to param4 into AjaxParams
 * and posts them to a path under Constants.BASE_URL, with the caller's listener receiving the
 * response.
 */
package com.valvalio.tcm.user.example.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ExampleService

{
    public static void getDatas(String stringParam, File fileParam, String[] arrayParam1, List<String> arrayParam2,
            final OnResponseListener onResponseListener) throws FileNotFoundException
    {
        AjaxParams params = new AjaxParams();
        params.put("param1", stringParam);
        params.put("param2", fileParam);
        params.put("param3", arrayParam1);
        params.put("param4", arrayParam2);
        // The path starts with a slash and is joined by plain concatenation, so BASE_URL must not
        // end with one.
        MyApplication.httpUtil.post(Constants.BASE_URL + "/user/auth/login.md", params, onResponseListener);
    }
}
