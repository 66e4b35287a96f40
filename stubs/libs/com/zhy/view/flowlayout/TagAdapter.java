// Stand-in written for this project; replaces the flow layout library's TagAdapter.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Makes the tag views of a {@link TagFlowLayout} from a list it reads afresh on each rebuild. */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views of the layout this adapter was given to. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    View makeView(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
