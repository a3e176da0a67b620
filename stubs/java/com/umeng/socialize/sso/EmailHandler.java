// Stand-in for umeng social: a platform handler (does nothing).
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
}
