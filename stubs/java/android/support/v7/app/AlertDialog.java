// Stand-in for the support library's AlertDialog, which no reachable registry serves: the app
// only declares fields of its Builder type.
package android.support.v7.app;

public class AlertDialog {
    /**
     * This Builder has no methods, unlike the real one that builds dialogs.
     */
    public static class Builder {
    }
}
