/*
 * Suspension frame for ContourRepository.fetchContours. Its fields save the bounding coordinates,
 * the row and column loop positions, the layers list and the render settings, so work can continue
 * where it stopped after each suspension.
 */
package terrain;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import permits.PermitLimiter;

public final class RenderContinuation extends ContinuationImpl {
    public double maxLat;
    public double maxLon;
    public int offset;
    public Object resultValue;
    public int stateLabel;
    public int endRow;
    public boolean smooth;
    public PermitLimiter target;
    public int tileSize;
    public double minLat;
    public double minLon;
    public int rowIndex;
    public float alpha;
    public int channel;
    public int passes;
    public int step;
    public int startCol;
    public int startRow;
    public double scale;
    public int colIndex;
    public int endCol;
    public List layers;
    public int pixelCount;
    public final ContourRepository owner;

    public RenderContinuation(ContourRepository contourRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = contourRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the sign bit marks this frame as resumed, so fetchContours restores its loop
        // state from these fields.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.fetchContours(0, 0, 0, false, this);
    }
}
