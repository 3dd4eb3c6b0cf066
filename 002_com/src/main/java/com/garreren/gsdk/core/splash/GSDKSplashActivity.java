/*
 * Splash screen that fades a drawable in over two seconds, then opens the activity named in the
 * app's manifest meta-data and closes itself. The layout, image view and drawable are looked up by
 * name at run time through getIdentifier, so the host app must ship resources named gsdk_splash
 * and gsdk_splash_img. onCreate sets the layout before appendAnimation runs, because
 * appendAnimation looks up the view.
 */
package com.garreren.gsdk.core.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class GSDKSplashActivity extends Activity {
    private static String tag = "GSDK";

    public GSDKSplashActivity(){
        Log.d(tag, "GSDKSplashActivity constructor");
    }

    /**
     * 添加动画
     */
    private void appendAnimation() {
        // Alpha runs from 0 to 1, and a repeat count of 0 plays it once, so REVERSE mode never
        // comes into play.
        final AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(0);
        anim.setDuration(2000);

        ImageView imgView = findViewById(getResources().getIdentifier("gsdk_splash_img", "id", getPackageName()));
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        int drawableId =getResources().getIdentifier("gsdk_splash", "drawable", getPackageName());
        imgView.setImageDrawable(getResources().getDrawable(drawableId));
        // setAnimation does not start the fade right away; it starts when the view is next drawn.
        imgView.setAnimation(anim);
        // The end callback is the only path to the game, so if the animation never ends the splash
        // stays up.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //启动游戏
                startGameActivity();
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * 启动游戏
     */
    private void startGameActivity(){
        try{
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // Reads a fully qualified class name. If the key or the whole meta-data bundle is
            // missing, a null leads to an exception in this block, which is caught below, and the
            // splash stays on screen.
            String nextActivity = appInfo.metaData.getString("GSDKSplashNextActivity");
            Log.e(tag, "nextActivity: "+ nextActivity);
            Class nextActivityClass = Class.forName(nextActivity);
            Intent intent = new Intent(this, nextActivityClass);
            startActivity(intent);
            // finish removes the splash, so pressing back from the next activity does not return
            // to it.
            finish();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("gsdk_splash", "layout", getPackageName()));
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        appendAnimation();
    }

}
