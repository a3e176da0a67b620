// Stand-in for umeng social: the share result entity handed to listeners (carries nothing).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
