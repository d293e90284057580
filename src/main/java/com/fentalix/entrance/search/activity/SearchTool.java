/*
 * Runs a query from the search screen. search() first checks the network, then stores the query,
 * hot-word list and matcher name in fields. If the match entry is already known, it goes straight
 * to launchMatchedEntry; otherwise it registers a receiver, asks EntryHub to load SEARCH_URL and
 * resumes from the broadcast using those stored fields. launchMatchedEntry opens the first hot
 * word contained in the query, or else builds a new Entry from the source entry and hands it to
 * the matcher named by its intent.
 */
package com.fentalix.entrance.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.entry.match.EntryMatcherSearch;
import com.fentalix.controler.tools.entry.match.EntryMatcherSearchApk;
import com.fentalix.controler.tools.util.NetworkHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchTool {
    Context context;
    List entries;
    String query, matchType;
    BroadcastReceiver receiver;

    public SearchTool(Context context) {
        super();
        this.context = context;
    }

    public SearchTool() {
        super();
    }

    /**
     * 方法实现说明：根据监测信息跳转到detail 或者相关信息页面 @method launchMatchedEntry @param
     * autoComplete @return void 返回结果类型
     */
    final void launchMatchedEntry(List entries, String autoComplete, Entry sourceEntry) {
        if (entries != null && entries.size() != 0) {
            for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                Entry entry = (Entry) iterator.next();
                // This is a substring test on the query: for the query "weather today", a hot word
                // "weather" is opened, and list order decides which of several matches wins.
                if (autoComplete.contains(entry.getText())) {
                    EntryHub.getInstance(context).openEntry(context, entry);
                    return;
                }
            }
        }
        // No hot word matched, so the query goes into a fresh Entry whose intent is a new
        // ParseableIntent built from the source entry's intent, with the same status.
        Entry subEntry = new Entry();
        subEntry.setIntent(new ParseableIntent(sourceEntry.getIntent()));
        subEntry.setText(autoComplete);
        subEntry.setStatus(sourceEntry.getStatus());
        EntryMatcher matcher = null;
        // The match name that search() set picks the matcher; any other name leaves matcher null,
        // and nothing is opened.
        if ("EntryMatcherSearchApk".equals(sourceEntry.getIntent().getMatch())) {
            matcher = new EntryMatcherSearchApk(context);
        } else if ("EntryMatcherSearch".equals(sourceEntry.getIntent().getMatch())) {
            // Only the web search path removes the ad_id extra from the new intent.
            subEntry.getIntent().removeExtra("ad_id");
            matcher = new EntryMatcherSearch(context);
        }
        if (matcher != null) {
            matcher.goTo(context, subEntry);
        }
    }

    /*
     * 搜索入口
     */
    public final void search(final String query, final List entries, Entry entry, final String type) {
        // Network type 0 stops the search and offers the settings dialog instead.
        if (NetworkHelper.getNetworkType(context) == 0) {
            (new NetworkErrorDialog(this, context, "网络异常", "网络未连接，请开启网络", "设置网络", "取消")).show();
            return;
        }
        // Stored so the asynchronous branch can finish this search when the load broadcast
        // arrives.
        this.entries = entries;
        this.query = query;
        this.matchType = type;
        /*
         * 当entry已加载
         */
        if (entry != null) {
            // The match name is written onto the passed entry itself, so the caller's entry keeps
            // it after this call.
            entry.getIntent().setMatch(type);
            launchMatchedEntry(entries, query, entry);
            return;
        }

        /*
         * 若当前未完成entry的加载,异步加载Entry
         */
        else {
            // Only one receiver is registered at a time. After it fires it is unregistered and
            // set to null, so a later search with a null entry registers a new one.
            if (receiver == null) {
                IntentFilter searchFilter = new IntentFilter(EntryHub.ACTION_ENTRY_LOADED);
                searchFilter.addAction(EntryHub.ACTION_LAZY_CONTENT_LOADED);
                receiver = new BroadcastReceiver() {

                    // 接收载入完成广播
                    public void onReceive(final Context context, final Intent intent) {
                        // Only the SEARCH_URL load counts here: other uris and lazy-content
                        // broadcasts are ignored, and an empty list keeps the receiver registered
                        // and waiting.
                        if (intent.getAction().equals(EntryHub.ACTION_ENTRY_LOADED)
                                && intent.getStringExtra("uri").equals(SearchActivity.SEARCH_URL)) {
                            ArrayList list = EntryHub.getInstance(
                                    SearchTool.this.context).buildEntries(SearchActivity.SEARCH_URL, -1);
                            if (list != null && list.size() > 0) {
                                Entry currentEntry = (Entry) list.get(0);
                                SearchTool.this.context.unregisterReceiver(SearchTool.this.receiver);
                                SearchTool.this.receiver = null;
                                currentEntry.getIntent().setMatch(SearchTool.this.matchType);

                                launchMatchedEntry(SearchTool.this.entries, SearchTool.this.query, currentEntry);
                            }

                        }

                    }

                };
                // If several searches run before the load finishes, the receiver launches only the
                // last stored query, list and type.
                context.registerReceiver(receiver, searchFilter);
            }
            /*
             * 启动异步下载
             */
            EntryHub.getInstance(context).loadWithBroadcast(SearchActivity.SEARCH_URL);
        }

    }
}
