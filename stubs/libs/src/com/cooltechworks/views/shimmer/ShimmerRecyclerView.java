/*
 * Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer): a RecyclerView that, while
 * "shimmering", shows rows of a demo layout in place of its own adapter. Only what the app calls.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ShimmerRecyclerView extends RecyclerView {
    private static final int DEMO_ROWS = 10;

    private Adapter actualAdapter;
    private int demoLayout;
    private boolean shimmering;

    private final Adapter<ViewHolder> demoAdapter = new Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(demoLayout, parent, false)) {
            };
        }

        // Demo rows stay still here; the library animates a shimmer across them.
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return demoLayout == 0 ? 0 : DEMO_ROWS;
        }
    };

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    /**
     * The XML attributes are not read here, unlike the library, which takes its demo layout and
     * row count from them.
     */
    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDemoLayoutReference(int layoutReference) {
        demoLayout = layoutReference;
    }

    public void showShimmerAdapter() {
        shimmering = true;
        super.setAdapter(demoAdapter);
    }

    public void hideShimmerAdapter() {
        shimmering = false;
        super.setAdapter(actualAdapter);
    }

    /** The app's adapter; it shows once the shimmer is hidden. */
    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmering) {
            super.setAdapter(adapter);
        }
    }
}
