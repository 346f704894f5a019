/*
 * Feeds a flat list of items into a RecyclerView and picks a row layout for each item's class:
 * error rows, name and value rows, and expandable group rows. A parallel list of flags, one per
 * position and all false at first, records which groups are open. Binding a group rebuilds its
 * child views inside attrGroup and shows or hides them according to that flag. Tapping a group
 * flips its flag and updates the visible row directly.
 */
package com.renronor.epass.freeclient.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renronor.epass.freeclient.R;

import java.util.ArrayList;
import java.util.List;

public class GtinExpRecyclerAdapter extends RecyclerView.Adapter<GtinExpRecyclerAdapter.MyViewHolder> {

    private final ArrayList<ArrayItem> groups;
    private final List<Boolean> expands;

    /**
     * expands gets one false entry per item at construction, so expands.get(i) lines up with
     * groups.get(i) for each position present at that point.
     */
    public GtinExpRecyclerAdapter(ArrayList<ArrayItem> items) {
        groups = items;
        expands = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            expands.add(false);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayItem child = groups.get(position);
        if (child instanceof ErrorChildViewItem)
            return 1;
        else if (child instanceof DataChildViewItem)
            return 2;
        else if (child instanceof GroupViewItem)
            return 3;
        else return 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rv = null;
        // Each code inflates the layout whose IDs onBindViewHolder later looks up; the type is
        // also given to the holder, so only group rows get a click listener.
        switch (viewType) {
            case 1:
                rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_info_err_item, parent, false);
                break;
            case 2:
                rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_info_item, parent, false);
                break;
            case 3:
                rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_info_exp_item, parent, false);
                break;
        }
        return new MyViewHolder(rv, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The holder keeps its adapter position so onClick can index expands directly.
        holder.Position = holder.getBindingAdapterPosition();
        ArrayItem child = groups.get(holder.getBindingAdapterPosition());
        if (child instanceof ErrorChildViewItem) {
            TextView txtWarn = holder.ItemView.findViewById(R.id.txtWarn);
            txtWarn.setText(((ErrorChildViewItem) child).Message);
        } else if (child instanceof DataChildViewItem) {
            DataChildViewItem data = (DataChildViewItem) child;
            TextView txtHeader = holder.ItemView.findViewById(R.id.txtAttrHeader);
            TextView txtValue = holder.ItemView.findViewById(R.id.txtAttrValue);
            txtHeader.setText(data.Name);
            // A null or empty value is shown as a dash; for example, a value of "" displays "-".
            txtValue.setText(data.Value != null && !(data.Value.isEmpty()) ? data.Value : "-");

        } else if (child instanceof GroupViewItem) {
            GroupViewItem group = (GroupViewItem) child;
            TextView txtHeader = holder.ItemView.findViewById(R.id.txtAttrHeader);
            TextView txtValue = holder.ItemView.findViewById(R.id.txtAttrValue);
            LinearLayout attrGroup = holder.ItemView.findViewById(R.id.attrGroup);
            txtHeader.setText(group.Name);
            // A group without a value hides the value text entirely instead of showing a dash.
            if (group.Value != null && !(group.Value.isEmpty())) {
                txtValue.setVisibility(View.VISIBLE);
                txtValue.setText(group.Value);
            }
            else {
                txtValue.setVisibility(View.GONE);
            }

            // Groups with children get an up or down indicator from their flag. Groups without
            // children hide the indicator and drop any child views left from a recycled row.
            if (group.Items.size() > 0) {
                ImageView iv = holder.ItemView.findViewById(R.id.group_indicator);
                iv.setImageResource(expands.get(position) ? R.drawable.up : R.drawable.down);
                iv.setVisibility(View.VISIBLE);
                // The holder may be recycled from another group, so old children are cleared
                // first; without this, old and new children would stack up.
                attrGroup.removeAllViews();
                for (ChildViewItem item : group.Items) {
                    if (item instanceof ErrorChildViewItem) {
                        View rv = LayoutInflater.from(holder.ItemView.getContext()).inflate(R.layout.common_info_err_item, (ViewGroup) holder.ItemView, false);
                        TextView txtWarn = rv.findViewById(R.id.txtWarn);
                        txtWarn.setText(((ErrorChildViewItem) item).Message);
                        attrGroup.addView(rv);
                    } else if (item instanceof DataChildViewItem) {
                        // Inside a group the value is set as it is, with no dash fallback.
                        View rv = LayoutInflater.from(holder.ItemView.getContext()).inflate(R.layout.common_info_internal_item, (ViewGroup) holder.ItemView, false);
                        txtHeader = rv.findViewById(R.id.txtAttrHeader);
                        txtValue = rv.findViewById(R.id.txtAttrValue);
                        txtHeader.setText(((DataChildViewItem) item).Name);
                        txtValue.setText(((DataChildViewItem) item).Value);
                        attrGroup.addView(rv);
                    }
                }
                // Example: a group at position 2 whose flag is true shows its children and the up
                // arrow; when the flag is false they are hidden and the arrow points down.
                attrGroup.setVisibility(expands.get(position) ? View.VISIBLE : View.GONE);
            } else {
                holder.ItemView.findViewById(R.id.group_indicator).setVisibility(View.GONE);
                attrGroup.removeAllViews();
            }
        }
    }

    /**
     * Holds the row view, its type code and the last bound position; only type 3 rows listen for
     * clicks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View ItemView;
        public final int Type;
        public int Position;

        public MyViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            ItemView = itemView;
            Type = type;
            if (type == 3)
                itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (Type == 3) {
                // Flips the stored flag so a later bind restores the same state, then updates this
                // row's visibility and arrow in place.
                Boolean value = !expands.get(Position);
                expands.set(Position, value);
                if (value)
                    ItemView.findViewById(R.id.attrGroup).setVisibility(View.VISIBLE);
                else
                    ItemView.findViewById(R.id.attrGroup).setVisibility(View.GONE);
                ((ImageView) ItemView.findViewById(R.id.group_indicator)).setImageResource(value ? R.drawable.up : R.drawable.down);
            }
        }
    }

}
