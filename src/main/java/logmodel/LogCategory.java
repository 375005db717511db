package logmodel;

/** The category a LogSink entry is filed under; the sink reads no member of it. */
public interface LogCategory {
}
