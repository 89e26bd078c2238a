package app.listeners;

import com.renlazo.watermark.TextSticker;

/**
 * Told when the user asks to edit a text on the canvas, by tapping the selected text again.
 */
public interface TextEditListener {
    void onTextEdit(TextSticker sticker);
}
