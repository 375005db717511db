/*
 * Text span that draws one emoji glyph in place of the text it covers, using the rasterizer's
 * metadata typeface and character array. As a ReplacementSpan, it is measured by getSize before
 * draw. getSize takes the paint's font height, scales the table's stored size to it, and keeps the
 * resulting width. draw later uses that width for the background rectangle. draw merges any other
 * character styles into a cached paint, fills a background when one is set, then swaps in the
 * emoji typeface to draw two chars.
 */
package app.runnables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import com.google.android.gms.internal.measurement.h2_2;

import java.nio.ByteBuffer;

import tables.Table;

import glyphs.EmojiMetadata;

public final class EmojiSpan extends ReplacementSpan {
    /**
     * Scratch metrics reused by every getSize call; their values are copied out to the caller's
     * metrics.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final ImportCompletion rasterizer;
    /**
     * Created on the first draw that needs extra styles and reused afterwards, so later draws
     * allocate no paint.
     */
    public TextPaint cachedPaint;
    /**
     * Stays -1 until getSize runs; draw reads it as the background width.
     */
    public short width = -1;
    /**
     * Ratio of the font height to the table's stored height, recomputed on each getSize call.
     */
    public float scale = 1.0F;

    public EmojiSpan(ImportCompletion rasterizer) {
        h2_2.n(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint originalPaint) {
        TextPaint textPaint = null;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // Merging is skipped when the only style found is this span itself; the original paint
            // is then used if it is a TextPaint.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                // Other styles cover this range: apply them to a cached copy of the paint.
                TextPaint textPaint2 = this.cachedPaint;
                if (textPaint2 == null) {
                    textPaint2 = new TextPaint();
                    this.cachedPaint = textPaint2;
                }
                // Reset from the original paint on each draw so that styles from an earlier draw
                // do not pile up.
                textPaint2.set(originalPaint);
                for (CharacterStyle characterStyle : spans) {
                    characterStyle.updateDrawState(textPaint2);
                }
                textPaint = textPaint2;
            } else if (originalPaint instanceof TextPaint) {
                textPaint = (TextPaint) originalPaint;
            }
        } else if (originalPaint instanceof TextPaint) {
            textPaint = (TextPaint) originalPaint;
        }
        // A bgColor of 0 means no background. Otherwise the span fills x to x+width between top
        // and bottom, then restores the paint's color and style.
        if (textPaint != null && textPaint.bgColor != 0) {
            float width = this.width + x;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, width, bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        EmojiLoader.get();
        float f = y;
        Paint paint2 = textPaint != null ? textPaint : originalPaint;
        ImportCompletion importCompletion = this.rasterizer;
        EmojiMetadata metadata = importCompletion.metadata;
        Typeface typeface = (Typeface) metadata.typeface;
        Typeface typeface2 = paint2.getTypeface();
        // The typeface is swapped only for this draw and then restored, because the paint is
        // shared with the surrounding text.
        paint2.setTypeface(typeface);
        // Each glyph takes two chars in the array, so index 3 draws chars 6 and 7.
        canvas.drawText((char[]) metadata.characters, importCompletion.index * 2, 2, x, f, paint2);
        paint2.setTypeface(typeface2);
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        // Font height; for example, ascent -28 and descent 7 give 35.
        int abs = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent);
        ImportCompletion importCompletion = this.rasterizer;
        // Scale the sizes stored in the metadata table to the font's height.
        Table table = importCompletion.table();
        int fieldOffset = table.fieldOffset(14);
        float f = 1.0f * abs;
        // Field 14 is read as the stored height, or 0 when the field is absent. For example, a
        // height of 35 over a stored 140 gives scale 0.25.
        float f2 = f / (fieldOffset != 0 ? ((ByteBuffer) table.buffer).getShort(fieldOffset + table.pos) : (short) 0);
        this.scale = f2;
        Table table2 = importCompletion.table();
        int fieldOffset2 = table2.fieldOffset(14);
        if (fieldOffset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(fieldOffset2 + table2.pos);
        }
        Table table3 = importCompletion.table();
        int fieldOffset3 = table3.fieldOffset(12);
        // Field 12 is scaled by the same factor and truncated to a short: a stored 136 times 0.25
        // gives a width of 34.
        short s = (short) (int) ((fieldOffset3 != 0 ? ((ByteBuffer) table3.buffer).getShort(fieldOffset3 + table3.pos) : (short) 0) * f2);
        this.width = s;
        // The caller's metrics take the paint's own values, so the line keeps the text's height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        // The returned width is the horizontal space layout reserves for the glyph.
        return s;
    }
}
