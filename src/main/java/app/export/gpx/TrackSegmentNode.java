/*
 * Exports an activity as a GPX track with one trkseg element, in a variant chosen by mode.
 * includesExtensions reads data from the activity's files into the segments field and reports
 * whether any exists. writeTrack then turns each stored entry into a track point under a new
 * trkseg node and appends that node to the given tag. writeTrack therefore needs
 * includesExtensions to run first.
 */
package app.export.gpx;

import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.location.Location;

import org.redundent.kotlin.xml.Node;

import app.export.ActivityFilesKt;
import app.export.ExportFormat;
import app.export.GpxExporter;

import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

public final class TrackSegmentNode extends GpxExporter {
    // 0 exports the cleaned points, any other value the raw points
    public final int mode;

    public TrackSegmentNode(ActivityQueries activityDb, ActionQueries queries, int i) {
        super(activityDb, queries);
        this.mode = i;
    }

    /**
     * Written by includesExtensions and read by writeTrack. It is null until includesExtensions
     * runs, so calling writeTrack earlier throws NullPointerException.
     */
    public List segments;

    @Override
    public void writeTrack(Node tag, DateTimeFormatter formatter) {
        switch (this.mode) {
            case 0:
                Node segments = new Node("trkseg");
                // Points keep the order in which they were read, and each one becomes one child of
                // the trkseg node.
                for (Location point : (List<Location>) this.segments) {
                    segments.addNode(buildTrackPoint(point, formatter));
                }
                tag.addNode(segments);
                break;
            default:
                Node trackPoints = new Node("trkseg");
                for (Location point : (List<Location>) this.segments) {
                    trackPoints.addNode(buildTrackPoint(point, formatter));
                }
                tag.addNode(trackPoints);
                break;
        }
    }

    @Override
    public ExportFormat getFileType() {
        switch (this.mode) {
            case 0:
                return ExportFormat.GPX_CLEAN;
            default:
                return ExportFormat.GPX_RAW;
        }
    }

    @Override
    public boolean includesExtensions(android.content.Context context) {
        switch (this.mode) {
            case 0:
                // A null read result is treated as no points, so an activity without stored points
                // yields an empty list and false.
                List points = ActivityFilesKt.readPoints(getActivity(), context);
                if (points == null) {
                    points = Collections.emptyList();
                }
                this.segments = points;
                return !points.isEmpty();
            default:
                // The non-zero mode reads summaries rather than points, but writeTrack treats both
                // kinds of list as Location lists.
                List summaries = ActivityFilesKt.readSummaries(getActivity(), context);
                if (summaries == null) {
                    summaries = Collections.emptyList();
                }
                this.segments = summaries;
                return !summaries.isEmpty();
        }
    }
}
