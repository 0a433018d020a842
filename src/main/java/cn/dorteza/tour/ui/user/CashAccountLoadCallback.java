/*
 * Handles the response of a paged cash-account request. It parses the JSON into a
 * CashAccountEntity stored on the CashAccount screen, merges its rebate entries into the shared
 * items list, and updates the adapter, balance label, empty view and footer. The screen's
 * refreshing flag decides whether a page replaces the list or is appended to it, and pageIndex
 * advances only while more entries remain. Success and failure finish the same way: hide the
 * content overlay, reset loading, save the refresh time and reset refreshing when refreshing, then
 * stop the list's refresh and load-more indicators.
 */
package cn.dorteza.tour.ui.user;

import android.util.Log;
import android.view.View;

import cn.dorteza.tour.adapter.CashAccountAdapter;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.CashAccountEntity;
import cn.dorteza.tour.model.CashAccountItemEntity;

import com.google.gson.Gson;

import java.util.ArrayList;

final class CashAccountLoadCallback extends ApiCallback {

    final CashAccount account;

    CashAccountLoadCallback(CashAccount cashAccount) {
        account = cashAccount;
    }

    @Override
    public final void onSuccess(Object obj) {
        String json = (String) obj;
        Log.i("TEST", "json:" + json);
        Gson gson = new Gson();
        // The parsed entity replaces the screen's cashAccount on every response; the code below
        // reads its rebates, total and balance.
        account.cashAccount = gson
                .fromJson(json, CashAccountEntity.class);
        if (account.cashAccount != null) {
            // The items list is created on the first non-null response and shared with the
            // adapter, so this callback changes it in place.
            if (account.items == null) {
                account.items = new ArrayList<CashAccountItemEntity>();
            }
            // 对具体项目进行序列化与列表显示加载
            if (account.cashAccount.getRebates() != null
                    && account.cashAccount.getRebates().size() != 0) {
                // For a non-empty page the empty view is hidden. A refresh clears items before
                // adding the page; a load-more appends it. Example: with 10 shown and a page of
                // 10, a refresh leaves 10 and a load-more gives 20.
                account.emptyLayout.setVisibility(View.GONE);
                // 加载非刷新数据
                if (!account.refreshing) {
                    // 将实体放入列表
                    account.items.addAll(account.cashAccount.getRebates());
                } else {
                    // 加载刷新数据
                    account.items.clear();
                    // 将实体放入列表
                    account.items.addAll(account.cashAccount.getRebates());
                }
            } else {
                account.emptyLayout.setVisibility(View.VISIBLE);
                // An empty page is replaced by an empty list so later getRebates calls never see
                // null. A refresh clears the items first; otherwise adding it leaves them unchanged.
                if (account.refreshing) {
                    account.items.clear();
                }
                account.cashAccount.setRebates(new ArrayList<CashAccountItemEntity>());
                account.items.addAll(account.cashAccount.getRebates());
            }
            // 非刷新状态进行修正设置adapter
            if (!account.refreshing) {
                // When appending, an existing adapter already wraps the same items list, so
                // notifyDataSetChanged is enough; a new adapter is built only the first time.
                if (account.adapter == null) {
                    // 适配到列表界面进行UI显示
                    account.adapter = new CashAccountAdapter(
                            account.items, account);
                    account.listView.setAdapter(account.adapter);
                } else {
                    account.adapter.notifyDataSetChanged();
                }
            } else {
                // 刷新状态重新设置adapter
                account.adapter = new CashAccountAdapter(
                        account.items, account);
                // A refresh always installs a new adapter over the items list.
                account.listView.setAdapter(account.adapter);
            }
            int balance = account.cashAccount.getAvailRebateTotal();
            // The int total is appended without formatting, so a total of 120 shows as the label
            // followed by 120.
            account.mLabelBalance.setText("账户余额：  ￥" + balance);

            // 下一页
            if (account.items.size() == account.cashAccount.getTotal()
                    || account.cashAccount.getRebates() == null
                    || account.cashAccount.getRebates().size() == 0) {
                // Paging ends when the item count equals the server total or the page is empty.
                // Example: with a total of 25 and 20 items after this page, the footer stays
                // visible and pageIndex goes from 2 to 3; once 25 is reached the footer hides.
                account.listView.footerView.setVisibility(View.INVISIBLE);
                account.hasMore = false;
            } else {
                account.listView.footerView.setVisibility(View.VISIBLE);
                account.hasMore = true;
                account.pageIndex++;
            }
        } else {
            // When parsing yields no entity, a refresh on page 1 empties the list behind a new
            // adapter. A load-more shows the empty view only if page 1 produced no items. Any
            // other case keeps what is shown.
            if (account.refreshing) {
                // 刷新状态下根据页面标示信息，清空
                if (account.pageIndex == 1) {
                    // 清空列表
                    account.emptyLayout.setVisibility(View.VISIBLE);
                    account.items.clear();
                    account.adapter = new CashAccountAdapter(
                            account.items, account);
                    account.listView.setAdapter(account.adapter);
                    account.listView.footerView.setVisibility(View.INVISIBLE);
                }
            } else {
                // 加载数据之后页面标示为第一页并且获取到的消息条目为空
                if (account.pageIndex == 1 && account.items.size() == 0) {
                    // 暂无数据
                    account.emptyLayout.setVisibility(View.VISIBLE);
                    account.listView.footerView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // 完成数据加载
        account.contentLayout.setVisibility(View.GONE);
        // Every branch above is decided before these state helpers run, and onFailure repeats this
        // same ending.
        CashAccount.resetLoading(account);
        if (account.refreshing) {
            // 刷新结束
            CashAccount.saveRefreshTime(account);
            CashAccount.resetRefreshing(account);
        }
        // 刷新结束
        account.listView.stopRefresh();
        account.listView.stopLoadMore();
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFailure(Throwable error, String content) {
        // 异常
        account.contentLayout.setVisibility(View.GONE);
        // A failed request keeps items, adapter and pageIndex unchanged and only ends the loading
        // and refresh state.
        CashAccount.resetLoading(account);
        if (account.refreshing) {
            // 刷新结束
            CashAccount.saveRefreshTime(account);
            CashAccount.resetRefreshing(account);
        }
        // 错误或加载失败
        account.listView.stopRefresh();
        account.listView.stopLoadMore();
    }
}
