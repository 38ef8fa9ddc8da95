/*
 * A single test drives the whole start. It starts the app server, builds SplashActivity through
 * its full lifecycle, then polls until content arrives: first the timeline rows, then the pager's
 * first image in the middle of its fade. draw() runs twice, once to start the fade and once for
 * the saved picture after a simulated second on the main looper; print() walks the same view tree
 * between the two.
 */
package com.teldevik.appbuilder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.appbuilder.onlineorders.splash.SplashActivity;
import com.teldevik.appbuilder.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import appserver.AppServer;
import in.i63.timetotiffin.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric, the host, launches SplashActivity against the server
 * stand-in, prints the texts on the screen and saves a picture of it to target/start-screen.png.
 * Run it with: mvn -q test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        AppServer server = TestServer.start();
        final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitUntil(() -> activity.findViewById(R.id.layout_timeline) != null
                && ((LinearLayout) activity.findViewById(R.id.layout_timeline)).getChildCount() > 0);
        final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
        // Glide cross-fades each image in from the placeholder, timed from the first frame drawn.
        TestServer.waitUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof TransitionDrawable);
        View screen = activity.getWindow().getDecorView();
        // This first draw only starts the cross-fade clock; its bitmap is thrown away.
        draw(screen);
        // Advances the main looper by a second of simulated time, so the fade can finish before
        // the saved draw.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(screen);
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    static Bitmap draw(View screen) {
        // Measures and lays out the view at its current size with EXACTLY specs, so the picture
        // matches the window and picks up any content changed since the last layout pass.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        return picture;
    }

    static void print(View view) {
        // isShown also requires every ancestor to be visible, so text inside hidden containers is
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first, with parents before children, so the printed lines follow the order of the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
