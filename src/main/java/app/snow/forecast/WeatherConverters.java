/*
 * Converts weather data. sumDepths builds a flag whose depth parameters carry totals taken from
 * earlier flags, and toForecastDay turns a summary day into a forecast day. Both methods are
 * static and share no state.
 */
package app.snow.forecast;

import com.zalmetix.slopes.vo.weather.WeatherFlag;
import com.zalmetix.slopes.vo.weather.WeatherForecast;
import com.zalmetix.slopes.vo.weather.WeatherParam;
import com.zalmetix.slopes.vo.weather.WeatherSummary;

import kotlin.collections.CollectionsKt;

import app.conditions.MeasurementType;
import app.conditions.NumberValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WeatherConverters {
    // Replaces each depth parameter with the sum of the same-index values found in the previous flags.
    public static final WeatherFlag sumDepths(WeatherFlag flag, List previousFlags) {
        Iterable params = (Iterable) flag.getParams();
        // The output list is sized from params. It keeps the parameters in their original order
        // and replaces only the DEPTH entries.
        Collection summedParams = new ArrayList(CollectionsKt.collectionSizeOrDefault(params, 10));

        for(Object item : params) {
            WeatherParam currentParam = (WeatherParam)item;

            MeasurementType unit = currentParam.getUnit();
            int index = currentParam.getIndex();
            // The current depth value is not part of the sum; only the previous flags add to it,
            // so an empty previousFlags list sets the depth to 0.0.
            if(unit == MeasurementType.DEPTH) {
                double sum = 0.0;
                for (WeatherFlag previousFlag : (List<WeatherFlag>) previousFlags) {

                    Iterator iterator = ((Iterable) previousFlag.getParams()).iterator();
                    Object first = null;
                    // Linear search for the first parameter in this previous flag with the same
                    // index. continue returns to the loop test, and when the iterator runs out,
                    // first is left null.
                    do {
                        boolean hasNext = iterator.hasNext();

                        if (hasNext) {
                            Object candidate = iterator.next();

                            if (((WeatherParam) candidate).getIndex() != index) {
                                continue;
                            }
                            first = candidate;
                            break;
                        }

                        first = null;
                        break;

                    } while (true);

                    WeatherParam prevParam = (WeatherParam) first;
                    // first is reused to hold the number. A missing parameter and a null asDouble
                    // both count as 0.0, so previous flags holding 3.0, a null value and no match
                    // for the index add up to 3.0.
                    if (prevParam != null && (first = prevParam.getValue().asDouble()) != null) {
                        first = Double.valueOf(((Number) first).doubleValue());
                    } else {
                        first = Double.valueOf(0.0);
                    }

                    sum += ((Number) first).doubleValue();
                }

                // The new parameter keeps the old index and unit and wraps the sum in NumberValue.
                currentParam = new WeatherParam(index, currentParam.getUnit(), new NumberValue(sum));
            }
            summedParams.add(currentParam);
        }

        // Type, effect, score and key are passed on unchanged; only the parameter list differs.
        return flag.copy(flag.getType(), flag.getEffect(), flag.getScore(), flag.getKey(), (List)summedParams);
    }

    /**
     * The arguments are positional: the first five and the last three come from the summary day,
     * and the nulls fill the slots between them. Reordering the Day constructor's parameters would
     * therefore misplace values without any error.
     */
    public static final WeatherForecast.Day toForecastDay(WeatherSummary.Day day) {
        // Only the summary fields are carried over; the forecast-only fields are null (their
        // defaults).
        return new WeatherForecast.Day(day.getSkiDate(), day.getStatus(), day.getSnowCm(), day.getSnowCmP10(), day.getSnowCmP90(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, day.getFlags(), day.getMulti(), day.getSnowSoFarCm());
    }
}
