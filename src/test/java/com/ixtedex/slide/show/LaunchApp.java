/*
 * Renders the gallery screen on the host and saves it as a PNG. It starts the gallery with the
 * photos of the optional photos property and a granted request. It then waits until the loading
 * overlay is gone and every thumbnail ImageView has a drawable, draws the decor view into a bitmap
 * and prints a one-line summary.
 */
package com.ixtedex.slide.show;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.slide.show.activity.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on the host: mvn -q test -Dtest=LaunchApp [-Dphotos=DIR] writes target/screen.png.
 * Plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        GalleryActivity gallery = Screens.startGallery(System.getProperty("photos"), true);
        final View overlay = gallery.findViewById(R.id.clRoot);
        // Each check idles 100 ms, so across waitFor's 500 tries the overlay has up to 50 s of
        // looper time to go.
        Screens.waitFor(() -> {
            Screens.idle(100);
            return overlay.getVisibility() == View.GONE;
        });
        final RecyclerView grid = gallery.findViewById(R.id.gridGallery);
        // Glide loads off the main thread, so this relies on waitFor's real sleeps; children that
        // are not ImageViews are skipped.
        Screens.waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i) instanceof ImageView && ((ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        });
        View screen = gallery.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes draw
        // put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("GalleryActivity shown: " + grid.getAdapter().getItemCount() + " cells in the grid ("
                + FakeMediaProvider.FILES.size() + " photos), loading overlay "
                + (overlay.getVisibility() == View.GONE ? "gone" : "still shown") + "; screen saved to target/screen.png");
    }
}
