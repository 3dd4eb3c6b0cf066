/*
 * Runs app A the way its launcher would and prints what happens, as an example rather than a
 * check. It resolves the launcher intent, starts DianyouActivity with it through setup, and dumps
 * the window's view tree. It then makes one pay call the way Lua would, prints the latest toast
 * and destroys the screen. ShadowLog.stream is set first so Android log lines appear in the
 * printed output too.
 */
package org.cocos2dx.lua.dianyou;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** App A from its launcher: the game screen, a pay from Lua, then the screen closed. */
@RunWith(RobolectricTestRunner.class)
public class AppAStartExample {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        ActivityController<DianyouActivity> game = Robolectric.buildActivity(DianyouActivity.class, launcher).setup();
        System.out.println("screen:");
        print(game.get().getWindow().getDecorView(), "  ");
        System.out.println("Lua calls on_click_dianyou(\"1\", \"order-1\", \"a b\", \"6\")");
        DianyouActivity.on_click_dianyou("1", "order-1", "a b", "6");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        game.destroy();
    }

    /**
     * Prints this view, then each child one level deeper with two more spaces of indent, so
     * nesting shows in the output.
     */
    static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
