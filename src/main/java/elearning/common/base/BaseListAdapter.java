package elearning.common.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list that the page keeps and changes; subclasses make the rows.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseListAdapter extends BaseAdapter {

    private List data;

    public void setData(List data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
