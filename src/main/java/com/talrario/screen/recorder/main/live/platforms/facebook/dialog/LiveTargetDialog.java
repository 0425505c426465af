/*
 * Builds the live-status dialog where the user picks a privacy option, a Facebook page or a group
 * as the stream's destination. The constructor decodes the saved target from FacebookPrefs, fills
 * the flat targets list, builds the RecyclerView and its SectionAdapter over that list, and then
 * creates the CustomDialog, so show only works after construction. Page and group children arrive
 * later through setData. finish hands off to FacebookSearchDialog to add a group and closes this
 * dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.AccessToken;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.activity.FacebookLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookJsonUtil;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.listener.TargetListAdapter;
import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;
import com.talrario.screen.recorder.ui.target.PrimaryItemClickListener;
import com.talrario.screen.recorder.ui.target.PrimaryTarget;
import com.talrario.screen.recorder.ui.target.PrimaryTargetItemHolder;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.ui.target.SubTargetClickListener;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class LiveTargetDialog
{
    RecyclerView recyclerView;
    TargetListAdapter adapter;
    /**
     * Flat list given to the adapter: one SubTarget per privacy option, followed by the page
     * header and then the group header.
     */
    private List targets;
    PrimaryTarget pageTarget;
    private PrimaryTarget groupTarget;
    PrimaryTargetItemHolder groupSection;
    PrimaryTargetItemHolder pageSection;
    PrimaryItemClickListener adapterListener = new PageItemClickListener(this);
    SubTargetClickListener stateListener = new TargetItemClickListener(this);
    FacebookListener tokenListener = new GroupDataCallback(this);
    FacebookApi tokenManager;
    /**
     * Saved destination decoded by FacebookJsonUtil.jsonToTarget: a privacy String, an AccountInfo
     * page, a FacebookGroup, or null when nothing valid was stored.
     */
    Object target;
    FacebookLiveInfo session;
    PageSelectListener selectListener;
    private FacebookLiveSettings accountFetcher;
    private Context context;
    CustomDialog dialog;

    public LiveTargetDialog(Context context, FacebookLiveInfo session)
    {
        this.context = context;
        accountFetcher = new FacebookLiveSettings(context);
        this.session = session;

        // Created together with the dialog and given tokenListener, so its results reach this
        // instance.
        tokenManager = new FacebookApi();
        tokenManager.setListener(tokenListener);


        String targetJson = FacebookPrefs.getInstance().getLiveTarget();
        target = FacebookJsonUtil.jsonToTarget(targetJson);

        View view = LayoutInflater.from(context).inflate(R.layout.durec_live_target_dialog_layout, null);

        // loadTargets must run before initView, because initView passes targets to the adapter; in
        // the other order the adapter would receive null.
        loadTargets();
        initView(view);

        dialog = new DialogBuilder(context).setTitle(R.string.durec_live_status).setView(view).
                setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    private void initView(View view)
    {
        recyclerView = view.findViewById(R.id.live_target_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SectionAdapter(this, targets);
        adapter.setExpandListener(new ListExpandListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scrolls the tapped header to the top of the list, converting the adapter position into an
     * index among the currently attached row views.
     */
    void scrollTo(TargetViewHolder holder, int pos)
    {
        int index = pos;
        // Group rows come after the page's children while the page section is expanded
        if(holder.getLevel() == 2)
        {
            if(pageSection != null && pageTarget != null && pageTarget.isSelected())
            {
                // For example, a group header at pos 7 with the page section expanded over 3
                // children gives index 4.
                index = pos - pageSection.getChildCount();
            }
        }
        // Clamped to the attached child range; with no attached children the upper bound is -1,
        // getChildAt returns null and nothing scrolls.
        pos = Math.min(Math.max(0, index), recyclerView.getChildCount() - 1);
        View child = recyclerView.getChildAt(pos);
        if(child != null)
        {
            // Scrolls by the child's top offset, so that row lands at the top edge of the list.
            recyclerView.smoothScrollBy(0, child.getTop());
        }
    }

    public void setData(List<SubTarget> pages, List<SubTarget> groups)
    {
        setPageTargets(pages);
        setGroupTargets(groups);
    }

    /**
     * Stores the given list itself as the page header's children and does not notify the adapter.
     * pageTarget is created in the constructor, so after construction the guard always passes.
     */
    public void setPageTargets(List<SubTarget> targets)
    {
        if(pageTarget != null)
        {
            pageTarget.children = targets;
        }
    }

    public void setGroupTargets(List<SubTarget> targets)
    {
        if(groupTarget != null)
        {
            groupTarget.children = targets;
        }
    }

    /**
     * Rebuilds targets with privacy rows first and then the page and group headers, reusing
     * existing header objects and forcing both to unselected.
     */
    private void loadTargets()
    {
        targets = new ArrayList();

        List<String> privacyOptions = accountFetcher.getPrivacyOptions();
        for (int i = 0; i < privacyOptions.size(); i++) {
            SubTarget tar = new SubTarget();
            tar.value = privacyOptions.get(i);
            tar.displayName = accountFetcher.getPrivacyLabel(privacyOptions.get(i));
            // Type 1 is the same code FacebookJsonUtil uses as which for a privacy target.
            tar.type = 1;
            targets.add(tar);
        }

        if (pageTarget == null)
        {
            pageTarget = new PrimaryTarget();
            pageTarget.name = context.getResources().getString(R.string.durec_facebook_page);
            // scrollTo and the header levels depend on the page being level 1 and the group being
            // level 2.
            pageTarget.level = 1;
        }
        pageTarget.setSelected(false);
        targets.add(pageTarget);

        if (groupTarget == null) {
            groupTarget = new PrimaryTarget();
            groupTarget.name = context.getResources().getString(R.string.durec_facebook_group);
            groupTarget.level = 2;
        }
        groupTarget.setSelected(false);
        targets.add(groupTarget);

    }

    /**
     * The Facebook SDK refreshes the current access token asynchronously and reports to a
     * PageTokenRefreshListener bound to this dialog.
     */
    final void refreshAccessToken()
    {
        AccessToken.refreshCurrentAccessTokenAsync(new PageTokenRefreshListener(this));
    }

    /**
     * The callback is attached before the search dialog is shown, and this dialog is dismissed
     * only after the search dialog is up.
     */
    final void finish()
    {
        FacebookSearchDialog dialog = new FacebookSearchDialog(context, session);
        dialog.setCallback(new GroupSelectListener(this));
        dialog.show();
        LiveEventReporter.reportLiveAddGroup();
        if(this.dialog != null)
        {
            this.dialog.dismiss();
        }
    }

    final void refreshPageList()
    {
        // The arrow is shown only while the page header is bound and unselected; nothing happens
        // before pageSection is set.
        if(pageSection != null && pageSection.getItem() != null && !pageSection.getItem().isSelected())
        {
            pageSection.showArrow();
        }
    }

    final void refreshGroupList()
    {
        if(groupSection != null && groupSection.getItem() != null && !groupSection.getItem().isSelected())
        {
            groupSection.showArrow();
        }
    }

    public void show()
    {
        dialog.show();
    }

    public void setListener(PageSelectListener listener)
    {
        selectListener = listener;
    }
}
