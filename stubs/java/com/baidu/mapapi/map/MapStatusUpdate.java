// Stand-in for Baidu map: a change of the map's zoom or centre (carries nothing).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
