/*
 * Acts as a lazy factory that supplies one value for its kind on each invoke. Some kinds build new
 * objects on every call: a view model factory, number and date formats, a star-to-circle shape
 * morph, and reflective database methods. Others return shared singletons or Unit. The only state
 * is the kind fixed at construction, and any kind not listed falls through to the default branch.
 * Kinds 20 and 21 catch every Throwable and return null, so callers must handle a null Method.
 */
package app.activity.sync;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.icu.text.DecimalFormat;
import android.icu.text.NumberFormat;
import android.os.CancellationSignal;
import android.text.format.DateFormat;

import androidx.lifecycle.i0_2;

import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion;
import com.melvinia.beacon.internal.domain.model.BeaconFocusMode;
import com.melvinia.beacon.model.FocusMode;

import creators.InitializerFunction;

import db.SupportDatabase;

import defaults.DefaultInstance;

import descriptors.DescriptorFactory;

import geometry.Offsets;

import initializers.SavedStateViewFactory;

import kinds.ObjectKind;

import markers.ConstructorTag;

import models.PolymorphicBase;
import models.PolymorphicVariant;

import points.PointOps;

import polygons.CoordinateFactory;

import polymorphic.PolymorphicContext;

import shapes.Action;
import shapes.FallbackDetector;
import shapes.Rounding;
import shapes.ShapeMorph;

import states.ActionRow;
import states.BaseState;
import states.DayOverviewLambda;
import states.LiftMatch;
import states.ShareState;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.CharDirectionality;

public final class ProviderDispatcher implements Function0 {
    public final int kind;

    public ProviderDispatcher(int i) {
        this.kind = i;
    }

    /**
     * The tag argument is ignored; it only gives this constructor a distinct signature.
     */
    public ProviderDispatcher(ConstructorTag tag, int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new i0_2();
            case 1:
                // Registers an initializer keyed by the RegisteredViewModel class and returns what
                // build produces.
                SavedStateViewFactory savedStateViewFactory = new SavedStateViewFactory(2);
                savedStateViewFactory.add(Reflection.a.b(RegisteredViewModel.class), new InitializerFunction(14));
                return savedStateViewFactory.build();
            case 2: {
                // 12-point star: outer vertices at radius 1, inner vertices at radius 0.8
                Rounding starRounding = new Rounding(0.5F, 2);
                // 48 floats hold 12 points, each with an outer and an inner vertex of two
                // coordinates.
                float[] starVertices = new float[48];
                int starIndex = 0;
                for (int point = 0; point < 12; point++) {
                    float step = FallbackDetector.PI / 12;
                    // Outer vertices sit at even multiples of step and inner ones at odd
                    // multiples, so each inner vertex falls halfway between two outer ones. For
                    // point 1, the outer angle is 2·step and the inner angle is 3·step.
                    long outer = FallbackDetector.polarToPoint(1.0F, 2 * step * point);
                    starVertices[starIndex] = PointOps.getX(outer) + 0.0F;
                    starVertices[starIndex + 1] = PointOps.getY(outer) + 0.0F;
                    long inner = FallbackDetector.polarToPoint(0.8F, step * (point * 2 + 1));
                    starVertices[starIndex + 2] = PointOps.getX(inner) + 0.0F;
                    starVertices[starIndex + 3] = PointOps.getY(inner) + 0.0F;
                    starIndex += 4;
                }
                Action star = CoordinateFactory.create(starVertices, starRounding, null);
                // 24-sided polygon whose edges touch the unit circle
                float pi = FallbackDetector.PI;
                float sides = 24;
                // Dividing by the cosine of half the central angle turns the apothem into the
                // vertex radius, so the edge midpoints, not the vertices, lie at distance 1.
                float radius = 1.0F / (float) Math.cos(pi / sides);
                Rounding circleRounding = new Rounding(1.0F, 2);
                float[] circleVertices = new float[48];
                int circleIndex = 0;
                for (int side = 0; side < 24; side++) {
                    // Vertex angles step by 2·PI/24 around the full circle, and adding a zero
                    // offset keeps the polygon centred on the origin.
                    long vertex = PointOps.plus(FallbackDetector.polarToPoint(radius, FallbackDetector.PI / sides * 2 * side), Offsets.of(0.0F, 0.0F));
                    circleVertices[circleIndex] = PointOps.getX(vertex);
                    circleVertices[circleIndex + 1] = PointOps.getY(vertex);
                    circleIndex += 2;
                }
                Action circle = CoordinateFactory.create(circleVertices, circleRounding, null);
                return new ShapeMorph(star, circle);
            }
            case 3:
                return DayOverviewLambda.INSTANCE;
            case 4:
                return LiftMatch.INSTANCE;
            case 5:
                return ShareState.INSTANCE;
            case 6:
                return ActionRow.INSTANCE;
            case 7:
                return BaseState.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Boolean.TRUE;
            case 11:
                // Cases 11 through 17 alternate between these two classes, each wrapped with an
                // empty annotation array. Cases 8, 9, 13, 14 and 28 just return Unit.
                return new PolymorphicContext(Reflection.a.b(PolymorphicBase.class), new Annotation[0]);
            case 12:
                return new PolymorphicContext(Reflection.a.b(PolymorphicVariant.class), new Annotation[0]);
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return new PolymorphicContext(Reflection.a.b(PolymorphicBase.class), new Annotation[0]);
            case 16:
                return new PolymorphicContext(Reflection.a.b(PolymorphicVariant.class), new Annotation[0]);
            case 17:
                return new PolymorphicContext(Reflection.a.b(PolymorphicVariant.class), new Annotation[0]);
            case 18:
                return FocusMode.c();
            case 19:
                return new DefaultInstance();
            case 20:
                try {
                    // Looks up the platform's hidden getThreadSession method by reflection and
                    // makes it accessible. Any failure, such as the method not existing, yields
                    // null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 21:
                try {
                    // Starts from the thread-session Method held in a Lazy, then searches that
                    // method's return type for the four-argument beginTransaction overload.
                    // Returns null if either step is missing or throws.
                    Method method = (Method) ((Lazy) SupportDatabase.threadSessionMethod).getValue();
                    Class<?> returnType = method != null ? method.getReturnType() : null;
                    if (returnType != null) {
                        return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                    }
                    return null;
                } catch (Throwable unused2) {
                    return null;
                }
            case 22:
                // Builds a formatter that always shows exactly one fraction digit, with the FLOOR
                // ordinal passed as the integer rounding mode. In a locale with a period
                // separator, 3.76 formats as 3.7 and 2 as 2.0. If the default instance is not a
                // DecimalFormat, it is returned unchanged.
                NumberFormat numberInstance = NumberFormat.getNumberInstance();
                if (numberInstance instanceof DecimalFormat) {
                    DecimalFormat decimalFormat = (DecimalFormat) numberInstance;
                    decimalFormat.setRoundingMode(RoundingMode.FLOOR.ordinal());
                    decimalFormat.setDecimalSeparatorAlwaysShown(true);
                    decimalFormat.setMaximumFractionDigits(1);
                    decimalFormat.setMinimumFractionDigits(1);
                }
                return numberInstance;
            case 23:
                return NumberFormat.getIntegerInstance();
            case 24:
                return DescriptorFactory.build("ICompactFragment", ObjectKind.INSTANCE);
            case 25:
                return BeaconArticleSuggestion.a();
            case 26:
                return BeaconFocusMode.c();
            case 27:
                // Asks the platform for the default locale's best month-day pattern, so the field
                // order and separators follow that locale.
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd"));
            case 28:
                return Unit.INSTANCE;
            default:
                // Every kind above 28 or below 0 lands here.
                return CharDirectionality.c();
        }
    }
}
