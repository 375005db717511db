/*
 * Orders resorts by a snowfall total looked up from a map of weather summaries, larger totals
 * first. keyFunction turns each resort into its map key. windowDays selects the measure: a nonzero
 * value uses the recent total and zero uses the upcoming total, both taken relative to
 * referenceTime.
 */
package app.resort;

import com.zalmetix.slopes.vo.weather.WeatherSummary;

import kotlin.jvm.functions.Function1;
import app.forecast.WeatherSummaries;
import app.style.expression.Expression;

import java.time.Instant;
import java.util.Comparator;
import java.util.Map;

/**
 * Compares two resorts by a snowfall metric of their weather summaries, highest first.
 * Resorts without a summary count as -1.
 */
public final class WeatherSummaryComparator implements Comparator {

    public final Function1 keyFunction;
    public final Instant referenceTime;
    public final Map weatherByResort;
    /**
     * Only checked against zero, so its size has no effect on the comparison.
     */
    public final int windowDays;

    public WeatherSummaryComparator(Map weatherByResort, Function1 keyFunction, Instant referenceTime, int windowDays) {
        this.windowDays = windowDays;
        this.weatherByResort = weatherByResort;
        this.keyFunction = keyFunction;
        this.referenceTime = referenceTime;
    }

    @Override
    public int compare(Object left, Object right) {
        Function1 kf = this.keyFunction;

        // Snowfall for right-side resort
        Object rightKey = kf.invoke(right);
        Map weatherMap = this.weatherByResort;
        // A missing key and a key mapped to null are handled the same way and both fall back to
        // -1.
        Object rightWeather = weatherMap.get(rightKey);
        Instant refTime = this.referenceTime;
        Double rightSnow;
        if (rightWeather != null) {
            // Both sides use the same measure because windowDays and refTime are fixed per
            // comparator. This keeps the ordering consistent across calls during one sort.
            rightSnow = this.windowDays != 0
                    ? WeatherSummaries.INSTANCE.recentSnowTotal((WeatherSummary) rightWeather, refTime)
                    : WeatherSummaries.INSTANCE.upcomingSnowTotal((WeatherSummary) rightWeather, refTime);
        } else {
            rightSnow = -1.0;
        }

        // Snowfall for left-side resort
        Object leftKey = kf.invoke(left);
        Object leftWeather = weatherMap.get(leftKey);
        Double leftSnow;
        if (leftWeather != null) {
            leftSnow = this.windowDays != 0
                    ? WeatherSummaries.INSTANCE.recentSnowTotal((WeatherSummary) leftWeather, refTime)
                    : WeatherSummaries.INSTANCE.upcomingSnowTotal((WeatherSummary) leftWeather, refTime);
        } else {
            leftSnow = -1.0;
        }

        // Passing right before left reverses the natural order. For example, left 12.0 and right
        // 3.0 gives compareNullable(3.0, 12.0), which is negative, so the snowier left resort
        // sorts first.
        return Expression.compareNullable(rightSnow, leftSnow);
    }
}
