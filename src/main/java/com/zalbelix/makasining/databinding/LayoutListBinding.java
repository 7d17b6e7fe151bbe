/*
 * Binds layout_list, whose root is itself a TextView, so the binding has no child ids to look up
 * and tv is simply the root view under a second name.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalbelix.makasining.R;

public final class LayoutListBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tv;

    private LayoutListBinding(@NonNull TextView rootView, @NonNull TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that the returned view is the TextView root; it is added
        // to the parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListBinding bind(@NonNull View rootView) {
        // There are no lookups here that could fail, so an explicit null check is the only guard
        // that stops null from being stored in both NonNull fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a TextView, for example when bind is handed
        // the root of a different layout.
        TextView tv = (TextView) rootView;
        return new LayoutListBinding((TextView) rootView, tv);
    }
}
