package core

/**
 * The app event the record screen posts before it changes a recording: open overlays (search
 * sheet, feature sheet) close.
 */
object CloseOverlaysEvent
