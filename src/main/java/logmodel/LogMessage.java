package logmodel;

/** The message of a LogSink entry; the sink reads no member of it. */
public interface LogMessage {
}
