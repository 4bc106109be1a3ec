/*
 * Declares no members, inheriting everything from BaseRecyclerDataAdapter.
 */
package com.list.library.adapter.recycler;

public abstract class AbstractRecyclerAdapter<T,VH extends BaseHolder> extends BaseRecyclerDataAdapter<T,VH> {
}
