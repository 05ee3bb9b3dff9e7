/*
 * Shows tag strings in a RecyclerView, one TextView per tag, using the same tag_key_word_item row
 * layout as SearchListAdapter.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavel.zzp.R;

import java.util.List;

/**
 * 文章、问题的标签
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    private List<String> tags;
    private Context context;

    /**
     * Takes tags first and context second, the reverse of the other adapters here.
     */
    public TagAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tag_key_word_item, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        holder.tvTag.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        // A null tag list shows nothing.
        return tags == null ? 0 : tags.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The TextView is found once per holder.
     */
    static class TagHolder extends RecyclerView.ViewHolder {
        TextView tvTag;

        TagHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.key_word_tv);
        }
    }
}
