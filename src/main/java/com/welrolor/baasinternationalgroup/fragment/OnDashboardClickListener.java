/*
 * Callback through which an adapter reports the position of a tapped item.
 */
package com.welrolor.baasinternationalgroup.fragment;

public interface OnDashboardClickListener {

    void onClick(int index);
}
