package app.di;

import j.w.d.i_2;

public final class LogPrinter implements l.l0.a.b {
    LogPrinter() {
    }

    @Override
    public void a(String message) {
        i_2.e(message, "message");
        p.a.a.a(message);
    }
}
