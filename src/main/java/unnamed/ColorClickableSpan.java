package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A span drawn in the given colour ("#rrggbb"), without underline; subclasses handle clicks.
 */
public class ColorClickableSpan extends ClickableSpan {
    private final int color;

    public ColorClickableSpan(String color) {
        this.color = Color.parseColor(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
