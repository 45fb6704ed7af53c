package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner 2.x OnItemClickListener: the page that was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
