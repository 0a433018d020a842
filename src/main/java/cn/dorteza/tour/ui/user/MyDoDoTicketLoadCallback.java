/*
 * Handles the response of a paged coupon-list request. It parses the JSON into a
 * MyDoDoTicketEntity on the MyDoDoTicket screen, merges its coupons into the shared items list,
 * and updates the adapter, empty view and footer. The screen's refreshing flag decides whether a
 * page replaces the list or extends it, and pageIndex advances only while more coupons remain.
 * Success and failure finish alike: hide the refresh overlay, reset loading, save the refresh time
 * and reset refreshing when refreshing, then stop the list's refresh and load-more indicators.
 */
package cn.dorteza.tour.ui.user;

import android.view.View;

import cn.dorteza.tour.adapter.MyDoDoTicketAdapter;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.MyDoDoTicketEntity;
import cn.dorteza.tour.model.MyDoDoTicketItemEntity;

import com.google.gson.Gson;

import java.util.ArrayList;

final class MyDoDoTicketLoadCallback extends ApiCallback {

    final MyDoDoTicket ticket;

    MyDoDoTicketLoadCallback(MyDoDoTicket t) {
        super();
        ticket = t;
    }

    @Override
    public final void onSuccess(Object obj) {
        String json = (String) obj;
        Gson gson = new Gson();
        // Each response replaces ticketEntity; the paging check below reads its coupons and total.
        ticket.ticketEntity = gson
                .fromJson(json, MyDoDoTicketEntity.class);
        if (ticket.ticketEntity != null) {
            // The items list is created on the first non-null response and shared with the
            // adapter, so this callback changes it in place.
            if (ticket.items == null) {
                ticket.items = new ArrayList<MyDoDoTicketItemEntity>();
            }
            // 对具体项目进行序列化与列表显示加载
            if (ticket.ticketEntity.getDodoCoupons() != null
                    && ticket.ticketEntity.getDodoCoupons().size() != 0) {
                // 隐藏
                ticket.emptyLayout.setVisibility(View.GONE);
                // A refresh clears items before adding the page; a load-more appends it. Example:
                // with 10 coupons shown and a page of 10, a refresh leaves 10 and a load-more
                // gives 20.
                if (!ticket.refreshing) {
                    // 正常加载数据
                    ticket.items.addAll(ticket.ticketEntity.getDodoCoupons());
                } else {
                    ticket.items.clear();
                    // 刷新数据
                    ticket.items.addAll(ticket.ticketEntity.getDodoCoupons());
                }
            } else {
                // 显示无优惠券列表
                ticket.emptyLayout.setVisibility(View.VISIBLE);
                // An empty page is replaced by an empty list so later getDodoCoupons calls never
                // see null. A refresh clears the tickets first; otherwise adding it leaves them
                // unchanged.
                if (ticket.refreshing) {
                    ticket.items.clear();
                }
                ticket.ticketEntity.setDodoCoupons(new ArrayList<MyDoDoTicketItemEntity>());
                ticket.items.addAll(ticket.ticketEntity.getDodoCoupons());
            }
            // When appending, an existing adapter already wraps the same items list, so
            // notifyDataSetChanged is enough. A refresh always installs a new adapter.
            if (!ticket.refreshing) {
                // 非刷新状态设置adapter
                if (ticket.adapter == null) {
                    // 适配到列表界面进行UI显示
                    ticket.adapter = new MyDoDoTicketAdapter(
                            ticket.items, ticket);
                    ticket.mListView.setAdapter(ticket.adapter);
                } else {
                    ticket.adapter.notifyDataSetChanged();
                }
            } else {
                // 刷新状态重新设置adapter
                ticket.adapter = new MyDoDoTicketAdapter(
                        ticket.items, ticket);
                ticket.mListView.setAdapter(ticket.adapter);
            }

            // 下一页
            if (ticket.items.size() == ticket.ticketEntity.getTotal()
                    || ticket.ticketEntity.getDodoCoupons() == null
                    || ticket.ticketEntity.getDodoCoupons().size() == 0) {
                // Paging ends when the item count equals the server total or the page is empty.
                // Example: with a total of 30 and 20 items after this page, the footer stays
                // visible and pageIndex goes from 2 to 3; at 30 the footer hides.
                ticket.mListView.footerView.setVisibility(View.INVISIBLE);
                ticket.hasMore = false;
            } else {
                ticket.mListView.footerView.setVisibility(View.VISIBLE);
                ticket.hasMore = true;
                ticket.pageIndex++;
            }
        } else {
            // When no entity was parsed, a refresh on page 1 empties the list behind a new adapter
            // and shows the empty view. Otherwise the empty view appears only if page 1 produced
            // no coupons, and anything already shown is kept.
            if (ticket.refreshing) {
                // 刷新状态下根据页面标示信息，清空
                if (ticket.pageIndex == 1) {
                    // 清空列表
                    ticket.items.clear();
                    ticket.adapter = new MyDoDoTicketAdapter(
                            ticket.items, ticket);
                    ticket.mListView.setAdapter(ticket.adapter);
                    ticket.mListView.footerView.setVisibility(View.INVISIBLE);
                    ticket.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // 加载数据之后页面标示为第一页并且获取到的条目为空
                if (ticket.pageIndex == 1 && ticket.items.size() == 0) {
                    // 暂无数据
                    ticket.mListView.footerView.setVisibility(View.INVISIBLE);
                    ticket.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // 完成数据加载
        ticket.refreshLayout.setVisibility(View.GONE);
        // Every branch above is decided before these state helpers run, and onFailure repeats this
        // same ending.
        MyDoDoTicket.resetLoading(ticket);
        if (ticket.refreshing) {
            // 刷新结束
            MyDoDoTicket.saveRefreshTime(ticket);
            MyDoDoTicket.resetRefreshing(ticket);
        }
        // 刷新结束
        ticket.mListView.stopRefresh();
        ticket.mListView.stopLoadMore();
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFailure(Throwable error, String content) {
        // 异常
        ticket.refreshLayout.setVisibility(View.GONE);
        // A failed request keeps items, adapter and pageIndex as they were and only ends the
        // loading and refresh state.
        MyDoDoTicket.resetLoading(ticket);
        if (ticket.refreshing) {
            // 刷新结束
            MyDoDoTicket.saveRefreshTime(ticket);
            MyDoDoTicket.resetRefreshing(ticket);
        }
        // 错误或加载失败
        ticket.mListView.stopRefresh();
        ticket.mListView.stopLoadMore();
    }

}
