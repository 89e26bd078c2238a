package app.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.TextEditListener;
import app.support.BitmapLoader;
import app.support.WatermarkAssets;
import com.renlazo.watermark.BitmapSticker;
import com.renlazo.watermark.CropActivity;
import com.renlazo.watermark.R;
import com.renlazo.watermark.SelectableItem;
import com.renlazo.watermark.TextSticker;
import com.renlazo.watermark.store_data.BGClass;
import com.renlazo.watermark.store_data.DataUtil;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.StickersAndTextClass;

/**
 * The sticker and text layer of the editors, also used as their background layer. Items are drawn
 * in the order they were added; a touch selects the topmost item under it and drags it, and the
 * corner handles of the selected item delete it (top-left), rotate it (top-right) or scale it
 * (bottom-right). The layer keeps a history of its own additions and deletions for undo and redo.
 */
public class EditorCanvasView extends View {
    private static final int BG_NONE = 0, BG_COLOR = 1, BG_DRAWABLE = 2, BG_PICTURE = 3;

    private final ArrayList<SelectableItem> items = new ArrayList<>();
    /** Items in the order they were added or deleted; undo reverses the newest of these steps. */
    private final ArrayList<SelectableItem> history = new ArrayList<>();
    private final ArrayList<SelectableItem> redoItems = new ArrayList<>();
    /** The drawable of each sticker added from a resource, which its record names. */
    private final HashMap<SelectableItem, Integer> stickerResIds = new HashMap<>();
    private final float handleRadius;
    private boolean touchEnabled = true;
    private boolean backgroundVisible = true;
    private boolean backgroundLayer;
    private boolean printLogo;
    private TextEditListener textEditListener;

    /** One background at a time: a colour, a drawable or the main picture. */
    private int bgType = BG_NONE;
    private int bgColor;
    private int bgResId;
    private Drawable bgDrawable;
    private Bitmap mainImage;

    private SelectableItem touched;
    private boolean tappedSelected, dragged;
    private float downX, downY;

    public EditorCanvasView(Context context) {
        super(context);
        handleRadius = BitmapLoader.loadBitmap(context, R.drawable.delete_text).getWidth() / 2f;
    }

    /**
     * Called after a sticker or text is added or deleted by the user, an undo step of this layer
     * (not on redo or restore).
     */
    public void onItemAdded() {
    }

    /** Called when a touch lands on no item and the selection is dropped. */
    public void onSelectionCleared() {
    }

    /** Called when the main picture or the background image changes. */
    public void onImageChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        for (SelectableItem item : items) {
            item.draw(canvas, getContext());
        }
    }

    private void drawBackground(Canvas canvas) {
        if (!backgroundVisible) return;
        if (bgType == BG_COLOR) {
            canvas.drawColor(bgColor);
        } else if (bgType == BG_DRAWABLE) {
            bgDrawable.setBounds(0, 0, getWidth(), getHeight());
            bgDrawable.draw(canvas);
        } else if (bgType == BG_PICTURE) {
            canvas.drawBitmap(mainImage, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    /**
     * A press on the delete handle of the selected item removes it; a press on an item hands the
     * gesture to it (the item moves, rotates or scales itself) and selects it alone; a press on
     * no item drops the selection. Tapping the selected text again opens it for editing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || backgroundLayer) return false;
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(event);
        } else if (touched != null) {
            touched.onTouchEvent(event);
            if (Math.abs(x - downX) > handleRadius / 4 || Math.abs(y - downY) > handleRadius / 4) dragged = true;
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (touched instanceof TextSticker && tappedSelected && !dragged && textEditListener != null) {
                    textEditListener.onTextEdit((TextSticker) touched);
                }
                touched = null;
            }
        }
        invalidate();
        return true;
    }

    private void onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragged = false;
        touched = null;
        SelectableItem selected = getSelectedItem();
        if (selected != null && Math.abs(downX - selected.getX()) <= handleRadius
                && Math.abs(downY - selected.getY()) <= handleRadius) {
            items.remove(selected);
            history.add(selected);
            selected.setSelected(false);
            onItemAdded();
            onSelectionCleared();
            return;
        }
        // The selected item first, as its handles reach beyond its box; then the topmost item hit.
        if (selected != null && selected.onTouchEvent(event)) {
            touched = selected;
        }
        for (int i = items.size() - 1; i >= 0 && touched == null; i--) {
            if (items.get(i).onTouchEvent(event)) touched = items.get(i);
        }
        tappedSelected = touched != null && touched == selected;
        select(touched);
        if (touched == null) onSelectionCleared();
    }

    private void select(SelectableItem item) {
        for (SelectableItem other : items) {
            other.setSelected(other == item);
        }
    }

    private SelectableItem getSelectedItem() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isSelectedItem()) return items.get(i);
        }
        return null;
    }

    public BitmapSticker getSelectedSticker() {
        SelectableItem item = getSelectedItem();
        return item instanceof BitmapSticker ? (BitmapSticker) item : null;
    }

    public TextSticker getSelectedTextSticker() {
        SelectableItem item = getSelectedItem();
        return item instanceof TextSticker ? (TextSticker) item : null;
    }

    /** Adds a sticker or a text, selects it and reports it through onItemAdded. */
    public void addSticker(SelectableItem item) {
        items.add(item);
        history.add(item);
        select(item);
        invalidate();
        onItemAdded();
    }

    public void addText(TextSticker sticker) {
        addSticker(sticker);
    }

    /** Adds the drawable as a sticker centred on the canvas. */
    public void addStickerResource(int resId) {
        Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), resId);
        BitmapSticker sticker = new BitmapSticker(getContext(), 0, 0, bitmap, true, layerTypeFor(resId));
        sticker.setPositionX((getWidth() - sticker.getWidthValue()) / 2);
        sticker.setPositionY((getHeight() - sticker.getHeightValue()) / 2);
        sticker.updateCorners();
        stickerResIds.put(sticker, resId);
        addSticker(sticker);
    }

    /** Coloured clip arts take the colorize slider as a hue shift; watermarks as brightness. */
    private static int layerTypeFor(int resId) {
        for (int id : WatermarkAssets.naClipArts) {
            if (id == resId) return DataConst.LAYER_HUE;
        }
        return DataConst.LAYER_PLAIN;
    }

    public void setSelectedTextColor(int color) {
        TextSticker sticker = getSelectedTextSticker();
        if (sticker != null) {
            sticker.setTextColor(color);
            sticker.setHighlightColor(1); // the custom colour, so the text dialog keeps this one
            invalidate();
        }
    }

    /**
     * Reverses the newest step: an added item comes off the canvas, a deleted one goes back; redo
     * does the step again.
     */
    public void undo() {
        if (history.isEmpty()) return;
        SelectableItem item = history.remove(history.size() - 1);
        toggle(item);
        redoItems.add(item);
    }

    /** Does again the step the last undo reversed, the item as it was; onItemAdded is not called. */
    public void redo() {
        if (redoItems.isEmpty()) return;
        SelectableItem item = redoItems.remove(redoItems.size() - 1);
        toggle(item);
        history.add(item);
    }

    private void toggle(SelectableItem item) {
        if (!items.remove(item)) items.add(item);
        item.setSelected(false);
        invalidate();
    }

    /** A new action was taken: what was undone can no longer be redone. */
    public void clearRedoHistory() {
        redoItems.clear();
    }

    public void setTouchEnable(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnTextEditListener(TextEditListener listener) {
        textEditListener = listener;
    }

    public void setPrintLogo(boolean printLogo) {
        this.printLogo = printLogo;
    }

    /** Marks this canvas as the background layer: it holds no items and lets every touch through. */
    public void setBackgroundLayer(boolean backgroundLayer) {
        this.backgroundLayer = backgroundLayer;
    }

    public void setBackgroundVisible(boolean visible) {
        backgroundVisible = visible;
        invalidate();
    }

    public void setBgColorCode(int color) {
        bgType = BG_COLOR;
        bgColor = color;
        mainImage = null;
        invalidate();
    }

    /**
     * (null, id, true) shows drawable id as the background; (path, 0, false) shows the picture at
     * path; (null, 0, false) shows the picture CropActivity has just cropped.
     */
    public void setImage(String path, int resId, boolean fromResource) {
        if (fromResource) {
            bgType = BG_DRAWABLE;
            bgResId = resId;
            bgDrawable = ContextCompat.getDrawable(getContext(), resId);
            mainImage = null;
            invalidate();
            onImageChanged();
        } else {
            setMainImageBitmapFromEdit(path == null ? CropActivity.croppedBitmap : BitmapFactory.decodeFile(path));
        }
    }

    public void setMainImageBitmapFromEdit(Bitmap bitmap) {
        if (bitmap == null) return;
        mainImage = bitmap;
        bgType = BG_PICTURE;
        invalidate();
        onImageChanged();
    }

    public boolean hasImage() {
        return bgType == BG_PICTURE;
    }

    /** The main picture, or else the background as drawn at the canvas size. */
    public Bitmap getMainImageBitmapForEdit() {
        if (bgType == BG_PICTURE) return mainImage;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawBackground(new Canvas(bitmap));
        return bitmap;
    }

    /** Type 2 with the drawable's number for a drawable; 1 with the colour; 3 for the picture. */
    public BGClass getBgClass() {
        BGClass bg = new BGClass();
        bg.type = bgType;
        if (bgType == BG_DRAWABLE) bg.id = DataUtil.getBGIDForResID(bgResId);
        else if (bgType == BG_COLOR) bg.id = bgColor;
        return bg;
    }

    /** Measures and draws again after the zoom changed the editing area. */
    public void updateLayout() {
        requestLayout();
        invalidate();
    }

    /** The items as records for Art, in drawing order. */
    public StickersAndTextClass[] getStickersAndTextClassArray() {
        StickersAndTextClass[] records = new StickersAndTextClass[items.size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = toRecord(items.get(i));
        }
        return records;
    }

    /**
     * Replaces the items with those of the records; they form the history, in saved order. A
     * picture sticker whose file is gone is left out.
     */
    public void setStickersAndTextClassArray(StickersAndTextClass[] records) {
        items.clear();
        history.clear();
        redoItems.clear();
        stickerResIds.clear();
        if (records != null) {
            for (StickersAndTextClass record : records) {
                SelectableItem item = toItem(record);
                if (item == null) continue;
                items.add(item);
                history.add(item);
            }
        }
        invalidate();
    }

    private StickersAndTextClass toRecord(SelectableItem item) {
        StickersAndTextClass r = new StickersAndTextClass();
        r.x = item.getPositionX();
        r.y = item.getPositionY();
        r.rotation = item.getRotation();
        if (item instanceof TextSticker) {
            TextSticker t = (TextSticker) item;
            r.type = DataConst.ITEM_TEXT;
            r.alpha = t.getAlpha();
            r.text = t.getText();
            r.fontPath = t.getFontPath();
            r.textColor = t.getTextColor();
            r.textSize = t.getTextSize();
            r.colorMode = t.getColorMode();
            r.highlightColor = t.getHighlightColor();
            r.shadowColor = t.getShadowColor();
            r.shadowRadius = t.getShadowRadius();
        } else {
            BitmapSticker b = (BitmapSticker) item;
            Integer resId = stickerResIds.get(b);
            if (resId != null) {
                r.type = DataConst.ITEM_STICKER;
                r.stickerId = DataUtil.getStickerIDForResID(resId);
            } else {
                r.type = DataConst.ITEM_IMAGE;
                r.imagePath = b.getText();
            }
            r.alpha = b.getAlpha();
            r.width = b.getWidthValue();
            r.height = b.getHeightValue();
            r.flip = b.getFlip();
            r.tintValue = b.getTintValue();
            r.layerType = b.getLayerType();
            r.locked = b.isLocked();
        }
        return r;
    }

    private SelectableItem toItem(StickersAndTextClass r) {
        SelectableItem item;
        if (r.type == DataConst.ITEM_TEXT) {
            TextSticker t = new TextSticker(r.text, getWidth(), getHeight(), getContext());
            t.setCenterX(r.x);
            t.setCenterY(r.y);
            t.setFontPath(r.fontPath);
            t.setTextColor(r.textColor);
            t.setTextSize(r.textSize);
            t.setColorMode(r.colorMode);
            t.setHighlightColor(r.highlightColor);
            t.setAlpha(r.alpha);
            t.setShadowColor(r.shadowColor);
            t.setShadowRadius(r.shadowRadius);
            item = t;
        } else {
            int resId = DataUtil.getStickerResIdForId(r.stickerId);
            Bitmap bitmap = r.type == DataConst.ITEM_STICKER ? BitmapLoader.loadBitmap(getContext(), resId)
                    : BitmapFactory.decodeFile(r.imagePath);
            if (bitmap == null) return null;
            BitmapSticker b = new BitmapSticker(getContext(), r.x, r.y, bitmap, r.width, r.height, true, r.layerType, false);
            if (r.type == DataConst.ITEM_STICKER) stickerResIds.put(b, resId);
            else b.setText(r.imagePath);
            b.setFlip(r.flip);
            b.setAlpha(r.alpha);
            if (r.tintValue != 0) b.setTint(r.tintValue);
            b.setLocked(r.locked);
            item = b;
        }
        item.setRotation(r.rotation);
        return item;
    }
}
