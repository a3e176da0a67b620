/*
 * Routes a URI string to the screen that should show it. The hospital, doctor and article schemes
 * open in-app detail screens with an id cut from the URI. http and https open the in-app web view.
 * Any other scheme is handed to the system as an ACTION_VIEW intent. isNativeURI applies the same
 * http/https split to tell web links from everything else.
 */
package com.valvalio.tcm.user.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvalio.tcm.user.common.activity.WebViewActivity;
import com.valvalio.tcm.user.regimensheet.activity.TipDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;

import java.net.URI;

public class TcmUriProcessor {

    public static void processURI(Context context, String uriStr) {
        if (!TextUtils.isEmpty(uriStr)) {
            // URI.create throws IllegalArgumentException for a string that is not a valid URI, and
            // this method lets it reach the caller.
            URI uri = URI.create(uriStr);
            if ("hospital".equals(uri.getScheme())) {
                Intent intent = new Intent(context, HospitalDetailActivity.class);
                String hospitalId = uri.getSchemeSpecificPart().substring(2);
                intent.putExtra("hospitalId", hospitalId);
                // Starting an activity from a non-Activity context such as a service or receiver
                // requires FLAG_ACTIVITY_NEW_TASK, because there is no current task to join.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else if ("doctor".equals(uri.getScheme())) {
                Intent intent = new Intent(context, RegActivity.class);
                String doctorId = uri.getSchemeSpecificPart().substring(2);
                intent.putExtra("doctorId", doctorId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else if ("article".equals(uri.getScheme())) {
                String tipId = uri.getSchemeSpecificPart().substring(2);
                TipDetailActivity.start(context, tipId);
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                Intent intent = new Intent(context, WebViewActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The web view gets the whole original string, not the parsed URI.
                intent.putExtra("url", uriStr);
                context.startActivity(intent);
            } else {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(uriStr));
                if (!(context instanceof Activity)) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The exception is caught because the system may have no app registered for an
                // arbitrary scheme.
                try {
                    context.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    // No app handles this scheme; nothing to open.
                }
            }
        }
    }

    /**
     * 判断URI是否是内部URI
     */
    public static boolean isNativeURI(String uriStr) {
        // Empty or null input returns false. Any other string that parses counts as internal
        // unless its scheme is http or https, and a string with no scheme at all also counts as
        // internal.
        boolean isInner = false;
        if (!TextUtils.isEmpty(uriStr)) {
            URI uri = URI.create(uriStr);
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                isInner = false;
            } else {
                isInner = true;
            }
        }
        return isInner;
    }

}
