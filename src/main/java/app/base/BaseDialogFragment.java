/*
 * Base for full-screen dialog fragments. onCreate applies the Styles.FullScreenDialog style,
 * onCreateView inflates the subclass's getLayoutId layout and hands its root to initView before
 * returning it, and onStart sizes the dialog window to fill its parent. clearViewCache empties
 * viewCache when one exists, and onDestroyView calls it once the view has been torn down.
 */
package app.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.resources.values.Styles;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
    private HashMap viewCache;

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT for both width and height makes the dialog window fill the
                // screen. It runs after super, once the dialog exists.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created in the fragment lifecycle, or the
        // style has no effect.
        setStyle(STYLE_NORMAL, Styles.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing container with attachToRoot false applies its layout params without attaching,
        // since the fragment manager adds the returned view itself.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // initView runs before the view is returned, so the fragment's getView() still gives null
        // during this call; subclasses must use the view argument.
        this.initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
