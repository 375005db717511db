/*
 * Converts and adjusts weather value objects. toForecastDay copies a summary day's date,
 * conditions, temperatures, precipitation, snowfall, rainfall and flags into a forecast day and
 * leaves the other slots null. withSummedDepth rebuilds a flag, replacing each DEPTH param's value
 * with the total of same-index values across a list of flags, while other params pass through
 * unchanged.
 */
package app.forecast;

import app.conditions.MeasurementType;
import app.conditions.NumberValue;
import collections.CollectionHelper;
import com.zalmetix.slopes.vo.weather.WeatherFlag;
import com.zalmetix.slopes.vo.weather.WeatherForecast;
import com.zalmetix.slopes.vo.weather.WeatherParam;
import com.zalmetix.slopes.vo.weather.WeatherSummary;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class WeatherFlagOps {

    public static final WeatherForecast.Day toForecastDay(WeatherSummary.Day day) {
        Set forecastSet = ForecastSets.DEFAULT_SET;
        return new WeatherForecast.Day(day.getSkiDate(), day.conditions, day.maxTemp, day.minTemp, day.precipitation, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, day.snowfall, day.rainfall, day.getFlags(), 524256, null);
    }

    /** Returns a copy of the flag whose depth values are summed over the matching params of all given flags. */
    public static final WeatherFlag withSummedDepth(WeatherFlag weatherFlag, List<WeatherFlag> list) {
        Set forecastSet = ForecastSets.DEFAULT_SET;
        Iterable iterable = weatherFlag.getParams();
        // Sized from the params collection, with 10 as the default; the output keeps the input
        // order.
        ArrayList arrayList = new ArrayList(CollectionHelper.collectionSizeOrDefault(iterable, 10));
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            WeatherParam weatherParam = (WeatherParam) iterator2.next();
            MeasurementType unit = weatherParam.getUnit();
            int index = weatherParam.getIndex();
            // Only DEPTH params are recomputed, and the source flag's own value counts only if
            // that flag is also in list.
            if (unit == MeasurementType.DEPTH) {
                Iterator It = list.iterator();
                double mm = 0.0;

                while (It.hasNext()) {
                    Iterator It1 = ((WeatherFlag) It.next()).getParams().iterator();

                    Object obj;
                    // Takes the first param with a matching index in each flag; a flag with no
                    // match contributes 0.
                    while (true) {
                        if (!It1.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = It1.next();
                        if (((WeatherParam) obj).getIndex() == index) {
                            break;
                        }
                    }

                    WeatherParam weatherParam1 = (WeatherParam) obj;
                    Double value;
                    double mm1 = 0.0;

                    // A missing param or a null asDouble adds 0; for example 3.0, none and 2.5 sum
                    // to 5.5.
                    if (weatherParam1 != null && (value = weatherParam1.getValue().asDouble()) != null) {
                        mm1 = value;
                    }
                    mm += mm1;
                }
                // Keeps the index and unit but replaces the value with the sum, in the old param's
                // position.
                weatherParam = new WeatherParam(index, weatherParam.getUnit(), new NumberValue(mm));
            }
            arrayList.add(weatherParam);
        }
        // Type, effect, score and key are carried over, so only the params list differs.
        return weatherFlag.copy(weatherFlag.getType(), weatherFlag.getEffect(), weatherFlag.getScore(), weatherFlag.getKey(), arrayList);
    }
}
