/*
 * Maps raw readings to a WeatherCondition. At least 0.5 mm of precipitation decides by the snow
 * share and the amount; otherwise cloud cover and the night flag decide.
 */
package app.snow.forecast;

public final class WeatherConditionCompanion {
    public static WeatherCondition classify(Integer cloudCover, Double snowCm, Double precipMm, boolean isNight) {
        // A null reading counts as 0.0, so missing precipitation always falls through to the
        // cloud-cover branch, whatever the snow value.
        double precip = precipMm != null ? precipMm.doubleValue() : 0.0;
        if (precip >= 0.5d) {
            double snow = snowCm != null ? snowCm.doubleValue() : 0.0;
            // Gives sleet when snow makes up at least half of snow plus precipitation: 1 cm of
            // snow with 1 mm gives 0.5, so SLEET. With 1 cm and 3 mm the share is 0.25, so the
            // amount decides (DRIZZLE below 2, RAIN below 10, otherwise HEAVY_RAIN), here RAIN.
            return snow / (snow + precip) >= 0.5d ? WeatherCondition.SLEET : precip < 2.0d ? WeatherCondition.DRIZZLE : precip < 10.0d ? WeatherCondition.RAIN : WeatherCondition.HEAVY_RAIN;
        }
        int cc = cloudCover != null ? cloudCover.intValue() : 0;
        // A null cover counts as 0, so the sky is clear. Below 25 is clear, below 70 partly
        // cloudy, otherwise CLOUDY, which ignores isNight; for example, 50 at night gives
        // PARTLY_CLOUDY_NIGHT.
        return cc < 25 ? isNight ? WeatherCondition.CLEAR_NIGHT : WeatherCondition.CLEAR : cc < 70 ? isNight ? WeatherCondition.PARTLY_CLOUDY_NIGHT : WeatherCondition.PARTLY_CLOUDY : WeatherCondition.CLOUDY;
    }
}
