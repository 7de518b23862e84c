/*
 * Base for activities that supply their layout id through getLayoutId; onCreate sets that layout
 * as the content view after the superclass call.
 */
package app.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass that returns -1 gets no content view here and must set one itself.
        if (-1 != this.getLayoutId()) {
            this.setContentView(this.getLayoutId());
        }
    }
}
