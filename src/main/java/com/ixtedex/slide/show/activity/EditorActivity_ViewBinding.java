/*
 * Fills EditorActivity's view fields from a root view by id and routes taps on five edit-tool
 * buttons to the activity's onItemFromEditClickListener. unbind later reverses both steps. The
 * one-argument constructor uses the window's decor view as the root, so it only finds views once
 * the activity's content is set. Each lookup throws, naming the field, if the id is absent or the
 * view has the wrong type. The five clickable views are kept in their own fields so unbind can
 * detach their listeners. unbind may be called once; a second call throws.
 */
package com.ixtedex.slide.show.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtedex.slide.show.R;
import com.ixtedex.slide.show.customComponents.SquareImageView;
import com.ixtedex.slide.show.customComponents.SquareRelativeLayout;
import com.ixtedex.slide.show.customComponents.SquareRelativeLayoutHeight;
import com.ixtedex.slide.show.customComponents.StickerTextArea;

public class EditorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private EditorActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View addFiltersView;
    private View addFrameView;
    private View addStickerView;
    private View addTextView;
    private View cropView;

    public EditorActivity_ViewBinding(EditorActivity target) {
        // Looks views up from the whole window, which includes the content view.
        this(target, target.getWindow().getDecorView());
    }

    public EditorActivity_ViewBinding(final EditorActivity target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message when the lookup fails.
        target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", RelativeLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageView.class);
        target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", ImageView.class);
        target.music = Utils.findRequiredViewAsType(source, R.id.music, "field 'music'", ImageView.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", ImageView.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", SquareRelativeLayoutHeight.class);
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", SquareImageView.class);
        target.playButtonContainer = Utils.findRequiredViewAsType(source, R.id.playButtonContainer, "field 'playButtonContainer'", SquareRelativeLayout.class);
        target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.playPauseButton, "field 'playPauseButton'", ImageView.class);
        target.applyToAll = Utils.findRequiredViewAsType(source, R.id.applyToAll, "field 'applyToAll'", ImageView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.editContainer = Utils.findRequiredView(source, R.id.editContainer, "field 'editContainer'");
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
        target.random = Utils.findRequiredViewAsType(source, R.id.random, "field 'random'", ImageView.class);
        target.transitionsContainer = Utils.findRequiredViewAsType(source, R.id.transitionsContainer, "field 'transitionsContainer'", ImageView.class);
        target.transitionsList = Utils.findRequiredViewAsType(source, R.id.transitionsList, "field 'transitionsList'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ImageView.class);
        target.footerList = Utils.findRequiredViewAsType(source, R.id.footerList, "field 'footerList'", RecyclerView.class);
        target.stickerTextArea = Utils.findRequiredViewAsType(source, R.id.stickerTextArea, "field 'stickerTextArea'", StickerTextArea.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);

        // Each button follows the same steps: look up the view, cast it to ImageView for the
        // field, keep the view, and attach a listener. All five call one handler and pass it the
        // tapped view.
        View view;
        view = Utils.findRequiredView(source, R.id.addText, "field 'addText' and method 'onItemFromEditClickListener'");
        target.addText = Utils.castView(view, R.id.addText, "field 'addText'", ImageView.class);
        addTextView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it after the current click, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemFromEditClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addFrame, "field 'addFrame' and method 'onItemFromEditClickListener'");
        target.addFrame = Utils.castView(view, R.id.addFrame, "field 'addFrame'", ImageView.class);
        addFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemFromEditClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addSticker, "field 'addSticker' and method 'onItemFromEditClickListener'");
        target.addSticker = Utils.castView(view, R.id.addSticker, "field 'addSticker'", ImageView.class);
        addStickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemFromEditClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addFilters, "field 'addFilters' and method 'onItemFromEditClickListener'");
        target.addFilters = Utils.castView(view, R.id.addFilters, "field 'addFilters'", ImageView.class);
        addFiltersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemFromEditClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crop, "field 'crop' and method 'onItemFromEditClickListener'");
        target.crop = Utils.castView(view, R.id.crop, "field 'crop'", ImageView.class);
        cropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemFromEditClickListener(p0);
            }
        });

        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
        target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditorActivity target = this.target;
        // Bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.progressContainer = null;
        target.header = null;
        target.back = null;
        target.done = null;
        target.shop = null;
        target.music = null;
        target.settings = null;
        target.preview = null;
        target.frame = null;
        target.playButtonContainer = null;
        target.playPauseButton = null;
        target.applyToAll = null;
        target.delete = null;
        target.editContainer = null;
        target.edit = null;
        target.random = null;
        target.transitionsContainer = null;
        target.transitionsList = null;
        target.footer = null;
        target.footerList = null;
        target.stickerTextArea = null;
        target.background = null;
        target.addText = null;
        target.addFrame = null;
        target.addSticker = null;
        target.addFilters = null;
        target.crop = null;
        target.empty = null;
        target.watermark = null;

        // Removing each listener drops that view's reference to the anonymous listener, which
        // holds the activity.
        addTextView.setOnClickListener(null);
        addTextView = null;
        addFrameView.setOnClickListener(null);
        addFrameView = null;
        addStickerView.setOnClickListener(null);
        addStickerView = null;
        addFiltersView.setOnClickListener(null);
        addFiltersView = null;
        cropView.setOnClickListener(null);
        cropView = null;
    }
}
