/*
 * Static wrappers that each make one call to a platform or library API, such as a constructor, a
 * getter, a field write or a styleable-attribute save, and hand back its result. The methods share
 * no state, so they can be called in any order.
 */
package androidx.tracing;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.session.MediaSessionManager;
import android.util.AttributeSet;
import android.view.FrameMetrics;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

// Outlined calls to newer platform and library APIs.
public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * The package name, pid and uid go straight to the RemoteUserInfo constructor in the order
     * received.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * Builds a new FrameMetrics object from the given one through its copy constructor.
     */
    public static FrameMetrics copyFrameMetrics(FrameMetrics frameMetrics) {
        return new FrameMetrics(frameMetrics);
    }

    /**
     * Asks the drawer layout for its root window insets and returns them as given.
     */
    public static WindowInsets getDrawerRootWindowInsets(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    /**
     * The raw Map goes unchanged to the TouchDelegateInfo constructor, so its key and value types
     * are not checked here.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Returns a new raw-typed future that is not yet completed.
     */
    public static CompletableFuture createCompletableFuture() {
        return new CompletableFuture();
    }

    public static void doNothing() {

    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        // The array is stored by reference, so later changes to mimeTypes show through editorInfo;
        // passing null clears the field.
        editorInfo.contentMimeTypes = mimeTypes;
    }

    /**
     * Passes the context, styleable array, attribute set, typed array and both default-style
     * values unchanged to the view, in the order received.
     */
    public static void saveRecyclerViewAttributeData(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Does the same forwarding as the RecyclerView method, but to a ViewPager2.
     */
    public static void saveViewPagerAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }
}
