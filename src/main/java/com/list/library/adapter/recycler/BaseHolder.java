/*
 * Wraps an item view and gives subclasses a shorthand for finding child views inside it by id.
 */
package com.list.library.adapter.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected View findViewById(int id) {

        return itemView.findViewById(id);
    }

}
