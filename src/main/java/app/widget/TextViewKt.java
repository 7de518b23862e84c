/*
 * Sets a TextView's text color, after first rejecting a null receiver.
 */
package app.widget;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewKt {
    public static final void applyTextColor(TextView receiver, int textColor) {
        Intrinsics.checkNotNullParameter(receiver, "receiver$0");
        receiver.setTextColor(textColor);
    }
}
