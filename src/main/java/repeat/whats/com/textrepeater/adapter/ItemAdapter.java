/*
 * Binds a list of PatternItem objects to tiles with an icon and a name, marking locked items with
 * a lock drawable after the text. Every tile shares one click listener and carries its adapter
 * position as a tag, so the listener can look the item up.
 */
package repeat.whats.com.textrepeater.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import repeat.whats.com.textrepeater.R;
import repeat.whats.com.textrepeater.model.PatternItem;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    private ArrayList<PatternItem> items;
    private View.OnClickListener clickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(ArrayList<PatternItem> items) {
        // Keeps the caller's list itself, so changes to it show after notifyDataSetChanged; it
        // must be set before the first getItemCount.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).getDrawable());
        holder.label.setText(items.get(position).getName());

        if (items.get(position).isLocked()) {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock, 0);
        } else {
            // Cleared explicitly because a recycled holder keeps the lock icon from its previous
            // item.
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // HomeFragment casts this tag back to int to index its pattern list.
        holder.container.setTag(position);
        holder.container.setOnClickListener(clickListener);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_main_item, parent, false));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private LinearLayout container;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
            label = itemView.findViewById(R.id.textView);
            container = itemView.findViewById(R.id.container);
        }
    }
}
