/*
 * Maps an integer index from 0 to 7 to a StatType in a fixed order, starting with DAYS at 0 and
 * ending with TOP_SPEED at 7.
 */
package app.friends;

import app.stats2.StatType;

public final class ChartMetricMapper {
   public static StatType statTypeAt(int index) {
      StatType toReturn;
      switch(index) {
      case 0:
         toReturn = StatType.DAYS;
         break;
      case 1:
         toReturn = StatType.TOTAL_VERTICAL;
         break;
      case 2:
         toReturn = StatType.MAX_DAILY_VERTICAL;
         break;
      case 3:
         toReturn = StatType.RUNS;
         break;
      case 4:
         toReturn = StatType.TIME_ON_RUNS;
         break;
      case 5:
         toReturn = StatType.TOTAL_DISTANCE;
         break;
      case 6:
         toReturn = StatType.MAX_DAILY_DISTANCE;
         break;
      case 7:
         toReturn = StatType.TOP_SPEED;
         break;
      default:
         // Any index outside 0 to 7, including a negative one, throws here, so adding a new
         // position needs a new case.
         throw new IndexOutOfBoundsException();
      }

      return toReturn;
   }
}
