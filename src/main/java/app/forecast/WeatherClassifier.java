/*
 * Turns forecast numbers into a WeatherCondition. Rain of at least 0.5 selects a wet condition;
 * otherwise cloud cover selects clear, partly cloudy or cloudy, with night variants for the first
 * two.
 */
package app.forecast;

public final class WeatherClassifier {

    /** Picks a condition from rain and snow amounts, or from cloud cover when there is little precipitation. */
    public static WeatherCondition classify(Integer cloudCoverPct, Double snowCm, Double rainMm, boolean isNight) {
        double totalPrecip = rainMm != null ? rainMm : 0.0;

        if (totalPrecip >= 0.5) {
            double snowCm2 = snowCm != null ? snowCm : 0.0;
            // Only rain gates this branch, so the divisor is at least 0.5; snow 1.0 with rain 1.0
            // gives 0.5, hence SLEET.
            double snowFraction = snowCm2 / (snowCm2 + totalPrecip);

            if (snowFraction >= 0.5) return WeatherCondition.SLEET;
            if (totalPrecip < 2.0) return WeatherCondition.DRIZZLE;
            if (totalPrecip < 10.0) return WeatherCondition.RAIN;
            return WeatherCondition.HEAVY_RAIN;
        }

        // A null cloud cover counts as 0, so it yields a clear condition.
        int clouds = cloudCoverPct != null ? cloudCoverPct : 0;

        if (clouds < 25) return isNight ? WeatherCondition.CLEAR_NIGHT : WeatherCondition.CLEAR;
        if (clouds < 70) return isNight ? WeatherCondition.PARTLY_CLOUDY_NIGHT : WeatherCondition.PARTLY_CLOUDY;

        return WeatherCondition.CLOUDY;
    }
}
