/*
 * Draws the bar's current progress as a number in a filled circle that follows the thumb. The
 * constructor sizes the circle from screen density and adds one circle diameter of top padding so
 * the track sits below it. onDraw paints the normal bar first, then the circle and its centred
 * text on top, placed by the thumb drawable's bounds.
 */
package repeat.whats.com.textrepeater.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that shows its current value in a bubble over the thumb.
 */
public class BubbleSeekBar extends SeekBar {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float bubbleRadius;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 14dp: at density 2 (xhdpi) the radius is 28 px, so the top padding added below grows by
        // 56 px.
        bubbleRadius = 14 * density;
        bubblePaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        // Room above the track for the bubble
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (2 * bubbleRadius),
                getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb().getBounds();
        // Thumb bounds are relative to the track, which the platform draws shifted by left padding
        // minus thumb offset, so this converts the thumb's centre to canvas x.
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        canvas.drawCircle(x, bubbleRadius, bubbleRadius, bubblePaint);
        // Ascent is negative, so subtracting the mean of ascent and descent puts the text's visual
        // middle at y = bubbleRadius, the circle's centre.
        float baseline = bubbleRadius - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(String.valueOf(getProgress()), x, baseline, textPaint);
    }
}
