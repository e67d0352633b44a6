/*
 * Callback asked, for each tag position, whether that tag should start out selected.
 */
package com.example.boju.flowlayout;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);

}
