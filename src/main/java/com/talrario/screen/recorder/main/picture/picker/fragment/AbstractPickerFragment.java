package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.main.picture.picker.adapter.ItemSelectListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.OnItemClickListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.PhotoAdapter;
import com.talrario.screen.recorder.main.picture.picker.adapter.SelectionListener;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.ui.EmptyView;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for picker lists. It owns the grouped media list shared with the adapter and an optional
 * empty view; subclasses supply loading and layout.
 */
public abstract class AbstractPickerFragment<T extends MediaEntity> extends PageTimingFragment {

    protected PickerDataCallback callback;

    protected PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    /**
     * The adapter is given this same list instance, so loaders must clear and refill it rather
     * than assign a new one.
     */
    protected List<MediaGroup> medias;

    private ArrayList<MediaEntity> originalMedias;
    private int columnCount;

    private ViewStub emptyViewStub;
    private ItemSelectListener pickListener;
    private SelectionListener itemClickListener;
    private OnItemClickListener actionListener;

    private boolean emptyVisible = false;
    private int emptyIconRes;
    private int emptyMessageRes;

    RequestManager glideManager; // 加载图片的manager，避免滑动过程过频率绘制

    /**
     * Arguments must be set before this runs, since every option is read from them. The defaults
     * are 3 columns, with the camera button, the limit and preview all on; MAX_COUNT defaults to
     * 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // 在旋转屏幕时，保留Fragment, 不发生列表重建

        // 初始化图片加载框架
        glideManager = Glide.with(this);

        // 初始化数据
        medias = new ArrayList<>();

        // 添加附带数据
        originalMedias = getArguments().getParcelableArrayList("ORIGINAL_MEDIAS");
        // A missing argument becomes an empty list, so the adapter never receives null.
        if (originalMedias == null) {
            originalMedias = new ArrayList<>();
        }
        // 获取显示列数
        columnCount = getArguments().getInt("column", 3);
        // 是否显示拍照按钮
        boolean showCameraButton = getArguments().getBoolean("SHOW_CAMERA", true);
        // 是否启用选择数量限制
        boolean limitWithSingleSelect = getArguments().getBoolean("MAX_RESTRICT", true);
        // 获取最大选择数量
        int maxCount = getArguments().getInt("MAX_COUNT");
        // 创建适配器
        adapter = new PhotoAdapter(getContext(), medias, originalMedias, glideManager);
        // True only when the limit is on and at most one item may be picked, e.g. MAX_COUNT 1, or
        // 0 when absent.
        adapter.setAudioSelectMode(limitWithSingleSelect && maxCount <= 1);
        adapter.setShowCamera(showCameraButton);
        adapter.setImageSize(columnCount);
        boolean previewEnable = getArguments().getBoolean("PREVIEW_ENABLED", true);
        adapter.setItemClickMode(previewEnable);
        // Loading starts before any view exists, so an early result only updates the list and the
        // empty flag; onViewCreated applies the flag later.
        loadData();
    }

    /**
     * Keeps only the selections that equal some entry in newItems. Null or empty newItems leaves
     * the selection unchanged. E.g. selected [A, B] and newItems [B, C] give [B]; a selection
     * equal to several entries is added once per match.
     */
    protected void retainSelected(List<MediaEntity> newItems) {
        if (newItems != null && newItems.size() > 0) {
            List<T> retainedItems = new ArrayList<>();
            List<MediaEntity> selected = adapter.getSelectedList();
            // 返回在selected中，同时存在于newItems中的对象
            for (int i = 0; i < selected.size(); i++) {
                for (int j = 0; j < newItems.size(); j++) {
                    if (newItems.get(j).equals(selected.get(i))) {
                        retainedItems.add((T) selected.get(i));
                    }
                }
            }
            // The adapter's own list is emptied and refilled in place, not replaced.
            adapter.getSelectedList().clear();
            adapter.getSelectedList().addAll(retainedItems);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.__picker_fragment_photo_picker, container, false);
        emptyViewStub = null;
        recyclerView = view.findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(createLayoutManager(getContext(), columnCount));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        configureRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new PickerScrollListener(this));

        // Listeners reach the adapter only here, so their setters must be called before the view
        // is created.
        adapter.setLimiter(itemClickListener);
        adapter.setAudioListener(pickListener);
        adapter.setItemClickListener(actionListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies an empty state that was requested before the view existed.
        showEmptyView(emptyVisible);
    }

    /**
     * Only stores the ids. An empty view that is already inflated keeps its old icon and message.
     */
    protected void setEmptyResources(@DrawableRes int icon, @StringRes int message) {
        if (emptyIconRes != icon) {
            this.emptyIconRes = icon;
        }
        if (emptyMessageRes != message) {
            this.emptyMessageRes = message;
        }
    }

    /**
     * The wanted state is recorded even without a view. The stub is inflated once, on the first
     * show with a view; after that, visibility set on the stub reaches the inflated view.
     */
    protected void showEmptyView(boolean show) {
        emptyVisible = show;
        if (show) {
            if (emptyViewStub == null) {
                View view = getView();
                if (view != null) {
                    emptyViewStub = view.findViewById(R.id.durec_empty_view);
                    EmptyView emptyView = (EmptyView) emptyViewStub.inflate();
                    emptyView.setIcon(emptyIconRes);
                    emptyView.setMessage(emptyMessageRes);
                    emptyViewStub.setVisibility(View.VISIBLE);
                }
            } else {
                emptyViewStub.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyViewStub != null) {
                emptyViewStub.setVisibility(View.GONE);
            }
        }
    }

    public abstract void loadData();

    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context, int column);

    protected abstract void configureRecyclerView(RecyclerView recyclerView);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Group item lists are cleared in place before being dropped, so anything else holding
        // them sees them empty.
        if (medias != null) {
            // manually cleanup resources
            for (MediaGroup mediaGroup : medias) {
                mediaGroup.getItems().clear();
                mediaGroup.setItems(null);
            }
            medias.clear();
        }
    }

    @Override
    public String createParams() {
        return "图片预览页面Fragment";
    }

    public PhotoAdapter getAdapter() {
        return adapter;
    }

    public void setCallback(PickerDataCallback callback) {
        this.callback = callback;
    }

    public void setItemClickListener(SelectionListener listener) {
        this.itemClickListener = listener;
    }

    public void setPickListener(ItemSelectListener listener) {
        this.pickListener = listener;
    }

    public void setActionListener(OnItemClickListener listener) {
        this.actionListener = listener;
    }
}
