package app.firstlaunch;

import com.motorola.gamemode.GameModeApplication;

public abstract class ApplicationBase extends q1.b_2 implements mb.b_2 {
    public final jb.d_2 componentManager = new jb.d_2(new jb.e_2() {});
    public boolean componentInjected = false;

    @Override // mb.b_2
    public final Object f() {
        return this.componentManager.f();
    }

    @Override
    public void onCreate() {
        // The listener runs once per instance and before super.onCreate(), so it comes ahead of
        // the base class's creation steps.
        if (!this.componentInjected) {
            this.componentInjected = true;
            ((AppListener) f()).onApplication((GameModeApplication) this);
        }
        super.onCreate();
    }
}
