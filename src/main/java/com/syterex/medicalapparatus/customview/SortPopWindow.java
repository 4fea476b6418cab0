package com.syterex.medicalapparatus.customview;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.adapter.GridviewFliterAdapter;
import com.syterex.medicalapparatus.bean.TypeBean;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter drop-down of the product library: four single-choice grids (department, product class,
 * domestic/imported, channel), a reset and a confirm button. Confirm reports the chosen ids, -1
 * for a group with no choice, and closes the popup.
 */
public class SortPopWindow extends PopupWindow {

    private final RxActivity activity;
    private final Group keshiGroup;
    private final Group sortGroup;
    private final Group guobieGroup;
    private final Group channelGroup;
    private SettingListener mSListener = null;

    public SortPopWindow(RxActivity activity, List<TypeBean> keshi, List<TypeBean> sort,
                         List<TypeBean> guobie, List<TypeBean> channel) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_sort, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        keshiGroup = new Group(keshi, (MyGridView) view.findViewById(R.id.sort_grid_keshi));
        sortGroup = new Group(sort, (MyGridView) view.findViewById(R.id.sort_grid_class));
        guobieGroup = new Group(guobie, (MyGridView) view.findViewById(R.id.sort_grid_guobie));
        channelGroup = new Group(channel, (MyGridView) view.findViewById(R.id.sort_grid_channel));
        bindGroups();

        view.findViewById(R.id.sort_reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keshiGroup.reset();
                sortGroup.reset();
                guobieGroup.reset();
                channelGroup.reset();
            }
        });
        view.findViewById(R.id.sort_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSListener != null) {
                    mSListener.onSetting(keshiGroup.selectedId(), sortGroup.selectedId(),
                            guobieGroup.selectedId(), channelGroup.selectedId());
                }
                dismiss();
            }
        });
    }

    /**
     * Receives the chosen ids in the order keshi, classid, guobie, qudao; -1 means all.
     */
    public interface SettingListener {
        void onSetting(int keshi, int classid, int guobie, int qudao);
    }

    public void setOnSettingListener(SettingListener sListener) {
        mSListener = sListener;
    }

    /**
     * Toggle: opens below the anchor, or closes the popup when it is showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The caller's lists are filled by requests that may finish after this popup was
            // built, so each grid catches up with its list before showing.
            bindGroups();
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    private void bindGroups() {
        keshiGroup.bind();
        sortGroup.bind();
        guobieGroup.bind();
        channelGroup.bind();
    }

    /**
     * One choice group. The grid shows a copy of the caller's list, because the adapter keeps one
     * selection flag per item counted when it is built.
     */
    private class Group {
        private final List<TypeBean> source;
        private final MyGridView gridView;
        private List<TypeBean> items;
        private GridviewFliterAdapter adapter;
        private int selected = -1;

        Group(List<TypeBean> source, MyGridView gridView) {
            this.source = source;
            this.gridView = gridView;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.single(position);
                    selected = position;
                }
            });
        }

        /** Rebuilds the grid when the caller's list has changed size; the choice is then cleared. */
        void bind() {
            if (adapter != null && items.size() == source.size()) {
                return;
            }
            items = new ArrayList<>(source);
            adapter = new GridviewFliterAdapter(activity, items);
            selected = -1;
            gridView.setAdapter(adapter);
        }

        void reset() {
            adapter.rest(-1);
            selected = -1;
        }

        int selectedId() {
            return selected == -1 ? -1 : items.get(selected).getTypeId();
        }
    }
}
