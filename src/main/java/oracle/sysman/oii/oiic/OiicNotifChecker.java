package oracle.sysman.oii.oiic;

/**
 * Checks whether the user is to be notified of something before the session goes on (a session
 * without such checks has none).
 */
public interface OiicNotifChecker
{
  /** @return the notification to show, or null when there is none */
  String checkNotification();
}
