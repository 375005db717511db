/*
 * View holder that passes a FragmentHost to its G0_2 base and also keeps it in the adapter field.
 */
package app.snow.forecast;

import androidx.recyclerview.widget.G0_2;

public final class WeatherViewHolder extends G0_2 {
    public final FragmentHost adapter;

    public WeatherViewHolder(FragmentHost adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
