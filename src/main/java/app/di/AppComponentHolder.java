/*
 * Holds the process-wide AppComponent in a static field so code outside injection can reach it.
 * The outer static accessors read and write the field directly. The Companion accessors add
 * checks: setAppComponent rejects null and getAppComponent throws while the field is unset, so the
 * setter must run before any Companion read.
 */
package app.di;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppComponentHolder {
  public static final AppComponentHolder.Companion Companion = new AppComponentHolder.Companion((DefaultConstructorMarker)null);
  /**
   * Shared by both accessor pairs; it stays null until set, and the outer getter returns that null
   * without complaint.
   */
  private static AppComponent gApplicationComponent;

  public static final AppComponent getAppComponent() {
    return gApplicationComponent;
  }

  public static final void setAppComponent(AppComponent appComponent) {
    gApplicationComponent = appComponent;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    // Throws if the component has not been set yet.
    public final AppComponent getAppComponent() {
      AppComponent component = AppComponentHolder.getAppComponent();
      if (component == null) {
         Intrinsics.throwUninitializedPropertyAccessException("gApplicationComponent");
      }

      return component;
   }

    public final void setAppComponent(AppComponent applicationComponent) {
      Intrinsics.checkNotNullParameter(applicationComponent, "applicationComponent");
      AppComponentHolder.setAppComponent(applicationComponent);
   }
}
}
