package app.export.gpx;

import app.activity.ActivityUtilsKt;

import app.db.ActivityDatabase;
import app.db.ActionQueries;

import xml.KmlBuilder;

import app.export.GpxExporter;

import app.location.Location2;

import app.export.ExportFormat;

import java.time.format.DateTimeFormatter;
import java.util.List;

import lists.ListFactory;

import app.slopes.util.SlopesUtils;

import android.content.Context;

/**
 * GPX exporter whose mode picks the source list; either way the points are written as one trkseg
 * element.
 */
public final class TrackSegmentNode extends GpxExporter {
    // 0 exports the cleaned points, any other value the raw points
    public final int mode;

    public TrackSegmentNode(ActivityDatabase activityDb, ActionQueries queries, int i) {
        super(activityDb, queries);
        this.mode = i;
    }

    public List segments;

    /**
     * Requires includesExtensions to have run first: segments starts null and iterating it would
     * throw NullPointerException.
     */
    @Override
    public void writeTrack(KmlBuilder tag, DateTimeFormatter formatter) {
        // Both branches write identically; only the list loaded into segments differs between
        // modes.
        switch (this.mode) {
            case 0:
                KmlBuilder segments = SlopesUtils.buildWithOptions(30, null, "trkseg");
                for (Location2 point : (List<Location2>) this.segments) {
                    segments.addChild(buildTrackPoint(point, formatter));
                }
                tag.addChild(segments);
                break;
            default:
                KmlBuilder trackPoints = SlopesUtils.buildWithOptions(30, null, "trkseg");
                for (Location2 point : (List<Location2>) this.segments) {
                    trackPoints.addChild(buildTrackPoint(point, formatter));
                }
                tag.addChild(trackPoints);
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
                List points = ActivityUtilsKt.readPoints(getActivity(), context);
                if (points == null) {
                    points = ListFactory.emptyList();
                }
                this.segments = points;
                return !points.isEmpty();
            default:
                List summaries = ActivityUtilsKt.readSummaries(getActivity(), context);
                if (summaries == null) {
                    summaries = ListFactory.emptyList();
                }
                this.segments = summaries;
                return !summaries.isEmpty();
        }
    }
}
