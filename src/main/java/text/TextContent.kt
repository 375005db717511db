package text

/** Text shown as content; [Text] wraps a literal string. */
interface TextContent
