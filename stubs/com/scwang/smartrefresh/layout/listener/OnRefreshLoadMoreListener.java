// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener: both pull directions in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
