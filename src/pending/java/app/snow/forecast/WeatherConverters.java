package app.snow.forecast;

import com.zalmetix.slopes.vo.weather.WeatherFlag;
import com.zalmetix.slopes.vo.weather.WeatherForecast;
import com.zalmetix.slopes.vo.weather.WeatherParam;
import com.zalmetix.slopes.vo.weather.WeatherSummary;

import app.collections.CollectionUtils;

import app.conditions.MeasurementType;
import text.ParamValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WeatherConverters {
    // Replaces each depth parameter with the sum of the same-index values found in the previous flags.
    public static final WeatherFlag sumDepths(WeatherFlag flag, List previousFlags) {
        Iterable params = (Iterable) flag.params;
        // Presized from the param count, or 10 when the size is unknown.
        Collection summedParams = new ArrayList(CollectionUtils.collectionSizeOrDefault(params, 10));

        for(Object item : params) {
            WeatherParam currentParam = (WeatherParam)item;

            MeasurementType unit = currentParam.unit;
            int index = currentParam.index;
            if(unit == MeasurementType.DEPTH) {
                double sum = 0.0;
                for (WeatherFlag previousFlag : (List<WeatherFlag>) previousFlags) {

                    Iterator iterator = ((Iterable) previousFlag.params).iterator();
                    Object first = null;
                    do {
                        boolean hasNext = iterator.hasNext();

                        if (hasNext) {
                            Object candidate = iterator.next();

                            if (((WeatherParam) candidate).index != index) {
                                continue;
                            }
                            first = candidate;
                            break;
                        }

                        first = null;
                        break;

                    } while (true);

                    WeatherParam prevParam = (WeatherParam) first;
                    if (prevParam != null && (first = prevParam.value.asDouble()) != null) {
                        first = Double.valueOf(((Number) first).doubleValue());
                    } else {
                        first = Double.valueOf(0.0);
                    }

                    sum += ((Number) first).doubleValue();
                }

                // The original value is dropped; only the sum of the previous flags is kept.
                currentParam = new WeatherParam(index, currentParam.unit, new ParamValue(sum));
            }
            summedParams.add(currentParam);
        }

        // All other flag fields are copied unchanged.
        return flag.copy(flag.type, flag.effect, flag.score, flag.key, (List)summedParams);
    }

    public static final WeatherForecast.Day toForecastDay(WeatherSummary.Day day) {
        // Only the summary fields are carried over; the forecast-only fields are null, and 524256
        // is passed with them as given.
        return new WeatherForecast.Day(day.skiDate, day.status, day.snowCm, day.snowCmP10, day.snowCmP90, null, null, null, null, null, null, null, null, null, null, null, null, null, null, day.flags, day.multi, day.snowSoFarCm, 524256, null);
    }
}
