package com.valvalio.tcm.user.my.view;

/**
 * The wheel picker that OnWheelChangedListener and OnWheelScrollListener name; nothing creates one.
 */
public class WheelView {
}
