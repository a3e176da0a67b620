// Stand-in for Baidu map: a marker image (carries nothing).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
