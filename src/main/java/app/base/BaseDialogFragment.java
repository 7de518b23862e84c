package app.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import j.w.d.i_2;

import java.util.HashMap;

import app.resources2.StyleResources;

public abstract class BaseDialogFragment extends androidx.fragment.app.c {
    private HashMap viewCache;

    @Override
    public void C0() {
        super.C0();
        final Dialog dialog = y1();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 for both width and height is MATCH_PARENT, so the dialog window fills the
                // screen. It runs after super, once the dialog exists.
                window.setLayout(-1, -1);
            }
        }
    }

    /**
     * Does nothing while viewCache is null. This class never assigns it, so clearing only matters
     * once something else fills it.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);
        D1(0, StyleResources.FullScreenDialog);
    }

    @Override
    public View j0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        i_2.e(inflater, "inflater");
        // Inflated with attachToRoot false so the caller attaches the view. initView sees the
        // fresh view before it is returned.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        i_2.d(view, "view");
        this.initView(view);
        return view;
    }

    @Override
    public void m0() {
        super.m0();
        clearViewCache();
    }
}
