/*
 * Runs Facebook group searches inside the shared SearchDialog, keeping the found groups in items
 * and showing them through adapter. Of the overridden hooks, initialize sets the title, prompt,
 * hint and icon, onBeforeSearch and onSearchContentChanged only log and report analytics, onSearch
 * sends the keyword to a FacebookApi, and onDismiss cancels that client's pending requests. The
 * package-level helpers scan items by group id or reset every group's loading flag.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.search.SearchDialog;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.Iterator;
import java.util.List;

public class FacebookSearchDialog
    extends SearchDialog
{
    /**
     * Built once per dialog around this instance and handed to the FacebookApi when the client is
     * first created, so results from every search come back here.
     */
    private FacebookListener searchListener = new GroupSearchCallback(this);
    /**
     * Cleared by search() each time the list is reset.
     */
    boolean hasChanged;
    GroupAdapter adapter;
    FacebookApi searchClient;
    List<FacebookGroup> items;
    private FacebookLiveInfo session;

    public FacebookSearchDialog(Context context, FacebookLiveInfo session)
    {
        super(context);
        this.session = session;
    }

    @Override
    protected void initialize(Context context)
    {
        titleRes = R.string.durec_add_group;
        promptRes = R.string.durec_no_group;
        hintRes = R.string.durec_enter_group_name;
        iconRes = R.drawable.durec_live_no_group_icon;
    }

    @Override
    protected void onDismiss(DialogInterface dialogInterface)
    {
        if(searchClient != null)
        {
            Logger.info("fbagdialog", "facebook search dialog dismiss");
            searchClient.cancelRequests();
        }
    }

    @Override
    protected void onBeforeSearch()
    {
        Logger.info("fbagdialog", "facebook prepareSearch");
        LiveEventReporter.reportGroupSearch();
    }

    @Override
    protected void onSearch(String keyword)
    {
        Logger.info("fbagdialog", "facebook startSearch");

        // The client is created lazily on the first search, which is why onDismiss checks for
        // null; a dialog closed without searching has nothing to cancel.
        if(searchClient == null)
        {
            searchClient = new FacebookApi();
            searchClient.setListener(searchListener);
        }

        searchClient.searchGroupByName(keyword);
    }

    @Override
    protected void onSearchContentChanged()
    {
        Logger.info("fbagdialog", "facebook onSearchContentChanged");
        LiveEventReporter.reportGroupNameEnter();
    }

    /**
     * Clears the loading flag on every group and resets hasChanged before one full redraw; items
     * and adapter must already be set, or this throws NullPointerException.
     */
    final void search()
    {
        hasChanged = false;
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
            ((FacebookGroup)iterator.next()).loading = false;

        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the position of the first group with a matching id, or -1 when
     * there is none; TextUtils.equals treats two nulls as equal, so a null id matches a group
     * whose id is null.
     */
    final int indexOf(String id)
    {
        for(int i = 0; i < items.size(); i++)
            if(TextUtils.equals(id, ((FacebookGroup)items.get(i)).id))
                return i;

        return -1;
    }

    /**
     * Same scan as indexOf, but it returns the group itself, or null when the list is empty or
     * holds no match.
     */
    final FacebookGroup findItem(String id)
    {
        Iterator iterator = items.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            FacebookGroup item = (FacebookGroup)iterator.next();
            if(TextUtils.equals(item.id, id))
                return item;
        } while(true);
        return null;
    }

}
