/*
 * A Switch with named on/off setters and a one-method listener adapter.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch that tells its listener each time it is toggled.
 */
public class ToggleButton extends Switch {

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void turnOn() {
        setChecked(true);
    }

    public void turnOff() {
        setChecked(false);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        // Replaces any earlier checked-change listener; turnOn and turnOff also fire it when they
        // change the state.
        setOnCheckedChangeListener((button, on) -> listener.onToggle(on));
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * Adds nothing to OnToggleChanged, so either type can be passed to setOnToggleChanged.
     */
    public interface ToggleButtonListener extends OnToggleChanged {
    }
}
