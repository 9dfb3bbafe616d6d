package unnamed;

/**
 * Asks for the clipboard to be scanned for a goods link.
 */
public class ClipboardCheckEvent {
}
